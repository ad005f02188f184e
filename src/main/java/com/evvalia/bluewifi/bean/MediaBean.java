package com.evvalia.bluewifi.bean;

//页面媒体数据 图片video
public class MediaBean {
}
