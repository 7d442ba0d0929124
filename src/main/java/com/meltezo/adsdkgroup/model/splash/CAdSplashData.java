package com.meltezo.adsdkgroup.model.splash;

/** A loaded splash ad. */
public class CAdSplashData {
}
