/*
 * Shares two observable values for an effect surface: the selected surface effect and a flag for
 * whether a value was applied; both start with no value and nothing here writes them.
 */
package com.telvivo.m2.model;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telvivo.m2.math.SurfaceEffectType;

final public class EffectSurfaceViewModel extends AndroidViewModel {

    public MutableLiveData<Boolean> valueApplied = new MutableLiveData<>();
    public MutableLiveData<SurfaceEffectType> effect = new MutableLiveData<>();

    public EffectSurfaceViewModel(Application application) {
        super(application);
    }

}
