// Stand-in for the ad SDK behind the app (an ad service, not rebuilt here): posted when a dialog ad
// closes.
package com.tellavo.habit.list.ad;

public class AdDialogClosedEvent {
}
