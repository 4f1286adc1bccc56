/*
 * Callback interface with one method, onCrop, which receives a path.
 */
package com.lorranix.ejia.listener;

public interface OnGalleryCropListener {
    void onCrop(String path);
}
