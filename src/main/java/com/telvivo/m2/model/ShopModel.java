/*
 * A view model built from FaceApplication rather than a plain Application; it adds no state or
 * methods.
 */
package com.telvivo.m2.model;

import androidx.lifecycle.AndroidViewModel;

import com.telvivo.m2.FaceApplication;

final public class ShopModel extends AndroidViewModel {

    public ShopModel(FaceApplication faceApplication) {
        super(faceApplication);
    }
}
