/*
 * A view model with no state or methods of its own beyond the Application kept by its base class.
 */
package com.telvivo.m2.model;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public final class UndoRedoModel extends AndroidViewModel
{

    public UndoRedoModel(Application application) {
        super(application);
    }
}
