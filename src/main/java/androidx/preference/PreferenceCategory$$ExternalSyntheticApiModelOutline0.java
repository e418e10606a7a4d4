/*
 * Static helpers that each perform a single platform call: setting an editor's accepted MIME
 * types, or creating ad-services builders and requests and accessibility touch-delegate info. No
 * helper keeps state, so they may be called in any order, and each call to a creating helper
 * returns a new object.
 */
package androidx.preference;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;
import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.customaudience.TrustedBiddingData;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import java.util.Map;

public final /* synthetic */ class PreferenceCategory$$ExternalSyntheticApiModelOutline0 {
    /**
     * Takes no arguments and returns at once without doing anything.
     */
    public static /* synthetic */ void noOp() {
    }

    public static /* synthetic */ void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        // Overwrites the editor's content MIME types with the given array reference, replacing any
        // earlier value.
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    public static /* synthetic */ TrustedBiddingData.Builder createTrustedBiddingDataBuilder() {
        return new TrustedBiddingData.Builder();
    }

    public static /* synthetic */ JoinCustomAudienceRequest.Builder createJoinCustomAudienceRequestBuilder() {
        return new JoinCustomAudienceRequest.Builder();
    }

    public static /* synthetic */ ReportImpressionRequest createReportImpressionRequest(long adSelectionId, AdSelectionConfig adSelectionConfig) {
        // Combines the ad-selection ID and its config into one request, passing both arguments
        // through unchanged.
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }

    public static /* synthetic */ AdSelectionConfig.Builder createAdSelectionConfigBuilder() {
        return new AdSelectionConfig.Builder();
    }

    public static /* synthetic */ AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(Map map) {
        // The raw Map type means its key and value types are not checked here; the constructor
        // receives the map as given.
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }
}
