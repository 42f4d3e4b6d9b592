/*
 * Holds the observable state of an assist control: the chosen assist effect, an opacity value with
 * its slider progress, the surface effect the opacity acts on, and whether the opacity control is
 * shown. The fields start as LiveData with no value. init() swaps in fresh instances that hold
 * defaults, and the two apply methods then push new progress or instrument values to observers.
 */
package com.telvivo.m2.model;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telvivo.m2.math.AssistEffectType;
import com.telvivo.m2.math.SurfaceEffectType;

final public class AssistButtonViewModel extends AndroidViewModel {

    public MutableLiveData<AssistEffectType> assist = new MutableLiveData<>();

    public MutableLiveData<Float> opacity = new MutableLiveData<>();

    public MutableLiveData<Integer> opacityProgress = new MutableLiveData<>();

    public MutableLiveData<SurfaceEffectType> opacityInstrument = new MutableLiveData<>();

    public MutableLiveData<Boolean> opacityShow = new MutableLiveData<>();

    public AssistButtonViewModel(Application application) {
        super(application);
    }

    /**
     * Call this before observing, because each field is replaced by a new object and observers
     * attached earlier stay on the old instance.
     */
    final public void init()
    {
        assist = new MutableLiveData<>();
        assist.setValue(AssistEffectType.Empty);

        opacity = new MutableLiveData<>();
        opacity.setValue(-1.0f);

        opacityProgress = new MutableLiveData<>();
        opacityProgress.setValue(-1);

        opacityInstrument = new MutableLiveData<>();
        opacityInstrument.setValue(SurfaceEffectType.Brightness);

        opacityShow = new MutableLiveData<>();
        opacityShow.setValue(true);
    }

    /**
     * setValue must run on the main thread; LiveData throws when it is called from a worker
     * thread.
     */
    final public void applyOpacityProgress(int value) {
        opacityProgress.setValue(value);
    }
    final public void applyOpacityInstrument(SurfaceEffectType value) {
        opacityInstrument.setValue(value);
    }

}
