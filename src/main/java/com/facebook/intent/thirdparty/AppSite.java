package com.facebook.intent.thirdparty;

/**
 * One app of a third-party config, as its JSON gives it.
 */
class AppSite {
}
