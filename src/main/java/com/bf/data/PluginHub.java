/*
 * Keeps seven separate TouchBox objects, made when the hub is built, in a shared instance; the
 * constructor reassigns instance, so a newly built hub replaces it along with its boxes.
 */
package com.bf.data;

import com.jalnotia.bftool.plugin.TouchBox;

public final class PluginHub {
    public static PluginHub instance = new PluginHub();
    public TouchBox firstPlugin = new TouchBox();
    public TouchBox secondPlugin = new TouchBox();
    public TouchBox thirdPlugin = new TouchBox();
    public TouchBox fourthPlugin = new TouchBox();
    public TouchBox fifthPlugin = new TouchBox();
    public TouchBox sixthPlugin = new TouchBox();
    public TouchBox seventhPlugin = new TouchBox();
    
    public PluginHub() {
        instance = this;
    }
}
