/*
 * Declares a memberless interface that only extends SettingsBase.
 */
package unnamed

interface SharingSettings: SettingsBase
