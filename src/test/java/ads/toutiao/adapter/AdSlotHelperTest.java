/*
 * Tests of the Toutiao ad slot and price rules, on a 2x screen so px and dp differ.
 */
package ads.toutiao.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.xiaomi.ad.mediation.MMAdConfig;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AdSlotHelperTest {
    /**
     * The xhdpi qualifier makes density 2, so 1000x600 image pixels become 500x300 dp in the
     * fallbacks below.
     */
    Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Builds a config where viewWidth >= 0 means express and -1 means not, then returns codeId,
     * image width, express width and height, orientation and user id for comparison.
     */
    List<Object> slot(int viewWidth, int viewHeight, MMAdConfig.Orientation orientation, String type) {
        MMAdConfig config = new MMAdConfig();
        config.adPositionId = "p1";
        config.isExpress = viewWidth >= 0;
        config.imageWidth = 1000;
        config.imageHeight = 600;
        config.viewWidth = viewWidth;
        config.viewHeight = viewHeight;
        config.videoOrientation = orientation;
        config.userId = "u1";
        AdSlot s = AdSlotHelper.buildAdSlot(ctx, config, type);
        return asList(s.codeId, s.imgAcceptedWidth, s.expressViewAcceptedWidth, s.expressViewAcceptedHeight, s.orientation, s.userID);
    }

    @Test
    public void buildAdSlotFallsBackPerSideAndSetsOrientationAndUser() {
        // Each express side falls back on its own: width 360 is kept and height 0 becomes 600/2 =
        // 300. Likewise width 0 becomes 1000/2 = 500 while height 200 is kept. Horizontal gives
        // orientation 2, a null orientation gives 1 for the full screen interstitial, and the
        // non-express feed gets 0 for sizes and orientation. The user id reaches only the reward
        // video slot here.
        assertEquals(asList("p1", 1000, 360f, 300f, 2, "u1"), slot(360, 0, MMAdConfig.Orientation.ORIENTATION_HORIZONTAL, "AD_TYPE_REWARD_VIDEO"));
        assertEquals(asList("p1", 1000, 500f, 200f, 1, null), slot(0, 200, null, "AD_TYPE_FULL_SCREEN_INTERSTITIAL"));
        assertEquals(asList("p1", 1000, 0f, 0f, 0, null), slot(-1, 200, null, "AD_TYPE_FEED"));
    }

    @Test
    public void parsePriceGivesZeroForNullMissingUnparsableOrNegative() {
        // The third argument is a delta of 0, so each price must match exactly. Only the string
        // "12.5" parses to a positive value; null, missing, "abc" and -5 all give 0.
        assertEquals(0, AdSlotHelper.parsePrice(null), 0);
        assertEquals(0, AdSlotHelper.parsePrice(Collections.emptyMap()), 0);
        assertEquals(0, AdSlotHelper.parsePrice(Collections.singletonMap("price", "abc")), 0);
        assertEquals(0, AdSlotHelper.parsePrice(Collections.singletonMap("price", -5)), 0);
        assertEquals(12.5, AdSlotHelper.parsePrice(Collections.singletonMap("price", "12.5")), 0);
    }
}
