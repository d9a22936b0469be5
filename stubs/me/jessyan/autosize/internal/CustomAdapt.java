// Stand-in for AndroidAutoSize (me.jessyan.autosize) CustomAdapt: a screen's own scaling basis (no AutoSize runs here).
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
