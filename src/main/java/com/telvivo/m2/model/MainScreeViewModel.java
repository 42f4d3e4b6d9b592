/*
 * A view model holding only the Application kept by AndroidViewModel; it adds no state or methods.
 */
package com.telvivo.m2.model;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

final public class MainScreeViewModel extends AndroidViewModel {

    public MainScreeViewModel(Application application) {
        super(application);

    }
}
