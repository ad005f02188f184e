/*
 * Home-page banner item: a local image resource id, an image URL, a title and a description, all
 * set at once by the constructor.
 */
package com.evvalia.bluewifi.bean;

//首页 banner数据
public class BannerDataBean {
     public int imagResId;
     public String imagUrl;
     public String title;
     public String desr;
     public BannerDataBean(int imagResId,String imagUrl,String title,String desr){
         this.imagResId=imagResId;
         this.imagUrl=imagUrl;
         this.title=title;
         this.desr=desr;
     }
}
