/*
 * Wraps one of two zero-argument actions tied to a HairColorToolsViewModel, chosen by kind: kind 0
 * builds a VariantHolder from the view model's application and returns the session it creates, and
 * any other kind runs the view model's close action and returns Unit.
 */
package unnamed;

import android.app.Application;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AppServiceFunction implements Function0 {

    public final HairColorToolsViewModel owner;
    public final int kind;

    public AppServiceFunction(HairColorToolsViewModel hairColorToolsViewModel, int kind) {
        this.kind = kind;
        this.owner = hairColorToolsViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ViewModelCompanion companion = HairColorToolsViewModel.COMPANION;
                Application application = this.owner.application;
                return new VariantHolder(application).createSession();
            default:
                this.owner.closeAction.perform();
                return Unit.INSTANCE;
        }
    }
}
