// Stand-in for PhotoView 2.x (com.github.chrisbanes:PhotoView), which is not served: the same
// zoomable ImageView is taken from the served PhotoView 1.2.4 (package uk.co.senab.photoview).
package com.github.chrisbanes.photoview;

import android.content.Context;

public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }
}
