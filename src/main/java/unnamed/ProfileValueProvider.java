/*
 * A Function0 over an AiToolViewModel whose kind picks what invoke returns: 0 gives the collage
 * photo's original, 1 maps the profile's gender to Gender.MALE or Gender.FEMALE, and any other
 * kind builds a bitmap processor from the photo bitmap and the notification play gate. Each call
 * reads the view model's fields at that moment, so results follow later changes to them.
 */
package unnamed;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function0;

public final class ProfileValueProvider implements Function0 {
    public final int kind;
    public final AiToolViewModel source;

    public ProfileValueProvider(AiToolViewModel aiToolViewModel, int kind) {
        this.kind = kind;
        this.source = aiToolViewModel;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        AiToolViewModel aiToolViewModel = this.source;
        switch (kind) {
            case 0:
                CollageSource collageSource = aiToolViewModel.collageSource;
                return collageSource.getPhoto().original;
            case 1:
                CollageSource collageSource2 = aiToolViewModel.collageSource;
                Gender gender = null;
                ProfileInfo profileInfo = collageSource2.getProfileSource().profile;
                // A missing profile, a missing gender, or an ordinal whose table slot holds
                // neither 1 nor 2 all return null.
                GenderType genderType = profileInfo != null ? profileInfo.gender : null;
                if (genderType != null) {
                    switch (GenderTypeMapping.$EnumSwitchMapping$0[genderType.ordinal()]) {
                        case 1:
                            gender = Gender.MALE;
                            break;
                        case 2:
                            gender = Gender.FEMALE;
                            break;
                    }
                }
                return gender;
            default:
                BitmapProcessorFactory bitmapProcessorFactory = aiToolViewModel.bitmapProcessorFactory;
                CollageSource collageSource3 = aiToolViewModel.collageSource;
                Bitmap bitmap = collageSource3.getPhoto().bitmap;
                NotificationPlayGate notificationPlayGate = aiToolViewModel.notificationSettings.playGate;
                // getClass() serves as a null check on the gate before it is passed to the
                // factory.
                notificationPlayGate.getClass();
                return bitmapProcessorFactory.create(bitmap, notificationPlayGate);
        }
    }
}
