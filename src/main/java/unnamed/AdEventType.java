/*
 * Lists the kinds of ad event that can be reported; impression is the only one.
 */
package unnamed;

enum AdEventType {
    AD_EVENT_IMPRESSION
}
