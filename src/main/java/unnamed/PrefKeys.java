/*
 * Holds only static Identifier constants, each built once when the class loads from a fixed key
 * string. The class is abstract and has no instance members, so it is used only through these
 * fields. Two key spellings coexist, upper case and lower snake case, and each string is passed
 * exactly as written.
 */
package unnamed;

public abstract class PrefKeys {

    /**
     * Every key string here is distinct, so no two constants name the same entry.
     */
    public static final Identifier sessionCount = new Identifier("session_count");
    public static final Identifier shareCount = new Identifier("share_count");
    /**
     * The string is the key itself, so recasing it to match the others would give a different key.
     */
    public static final Identifier uniqueIdPref = new Identifier("PREF_UNIQUE_ID");
    public static final Identifier buildVersionApp = new Identifier("BUILD_VERSION_APP");
    public static final Identifier buildVersionCode = new Identifier("build_version_code");
    public static final Identifier welcomeTourShown = new Identifier("welcome_tour_shown");
    public static final Identifier whatsNewShown = new Identifier("whats_new_shown");
    public static final Identifier pitKey = new Identifier("pit");
    public static final Identifier spTimestamp = new Identifier("sp_tm");
    public static final Identifier newPressedCategories = new Identifier("new_pressed_categories");
    public static final Identifier newPressedTools = new Identifier("new_pressed_tools");
    public static final Identifier categoriesWithTipsShown = new Identifier("categories_with_tips_shown");
    public static final Identifier toolsWithTipsShown = new Identifier("tools_with_tips_shown");
    public static final Identifier rateUsShown = new Identifier("rate_us_shown");
    /**
     * Each Identifier is given only its string; no value type or default is recorded alongside it.
     */
    public static final Identifier pushNotificationEnable = new Identifier("push_notification_enable");
    public static final Identifier notificationsLastClicked = new Identifier("notifications_last_clicked");
    public static final Identifier ssViewCount = new Identifier("ss_view_count");
    public static final Identifier lastShownSoType = new Identifier("last_shown_so_type");
    public static final Identifier soRequirementsReachedSession = new Identifier("so_requirements_reached_session");
    public static final Identifier pushPermissionsRequestCount = new Identifier("push_permissions_request_count");
    public static final Identifier fastNotifications = new Identifier("fast_notifications");
    public static final Identifier isPopupShown = new Identifier("is_popup_shown");
    /**
     * Four generation counters share one naming pattern, each with its own key string.
     */
    public static final Identifier musclesGenerationsCount = new Identifier("muscles_generations_count");
    public static final Identifier fixGenerationsCount = new Identifier("fix_generations_count");
    public static final Identifier hairstyleGenerationsCount = new Identifier("hairstyle_generations_count");
    public static final Identifier aiBeautyGenerationsCount = new Identifier("ai_beauty_generations_count");
    public static final Identifier lastReportedSilentExitTimestamp = new Identifier("last_reported_silent_exit_timestamp");
}
