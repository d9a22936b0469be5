// Stand-in for MVPArms (com.jess.arms) ImageLoader: injected into presenters but never called (the app loads images with Glide).
package com.jess.arms.http.imageloader;

public final class ImageLoader {
}
