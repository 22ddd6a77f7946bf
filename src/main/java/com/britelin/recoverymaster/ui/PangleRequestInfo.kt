/*
 * Fixed splash request settings that loadSplashAd hands to the mediation ad slot.
 */
package com.britelin.recoverymaster.ui

import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo

class PangleRequestInfo : MediationSplashRequestInfo("pangle", "YOUR_PANGLE_SLOT_ID", "YOUR_PANGLE_APP_ID", "")
