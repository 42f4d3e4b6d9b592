/*
 * SettingBase subclass whose constructors both pass 0 upward, ignoring any int argument.
 */
package unnamed;

public class DefaultSetting extends SettingBase {

    public DefaultSetting() {
        super(0);
    }

    public DefaultSetting(int i) {
        super(0);
    }

}
