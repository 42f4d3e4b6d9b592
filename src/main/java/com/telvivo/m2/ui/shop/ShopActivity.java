/*
 * Opens the shop screen and hosts ShopFragment inside it. startShop packs a navigation string
 * array and a Parcelable ShopAmplitude into the launching Intent. onCreate copies both into the
 * arguments of a new ShopFragment placed in shopContainer. On back press, the same ShopAmplitude
 * builds an ss_cancel analytics event before the activity closes with a slide-out transition. The
 * extra keys "navigation" and "event_source" must stay the same across startShop, onCreate and
 * onBackPressed.
 */
package com.telvivo.m2.ui.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telvivo.m2.FaceApplication;
import com.telvivo.m2.R;
import com.telvivo.m2.analytics.amplitude.shop.ss_cancel;

public final class ShopActivity extends AppCompatActivity {
    public final static ShopActivity Companion_2;

    static {
        Companion_2 = null;
    }

    public final static String[] wtArray= {"com.telvivo.m2.wt1week3dtrial5_99", "com.telvivo.m2.wt1year3dtrial35_99", "com.telvivo.m2.wt1year29_99"};
    public final static String[] ssArray = { "com.telvivo.m2.ss1week3dtrial5_99", "com.telvivo.m2.ss1year3dtrial35_99", "com.telvivo.m2.ss1year29_99" };

    /**
     * Callers should launch the shop through this method, so that both extras that onCreate and
     * onBackPressed read are present.
     */
    public static void startShop(final Activity activity, final String[] navigation, final ShopAmplitude amplitude) {
        Intent shopIntent = new Intent(activity, ShopActivity.class);
        shopIntent.putExtra("navigation", navigation);

        // Stored as a Parcelable extra; passing a null amplitude means no cancel event is logged
        // later.
        shopIntent.putExtra("event_source", amplitude);

        activity.startActivity(shopIntent);
    }

    @Override
    public void onBackPressed() {
        ShopAmplitude amplitude = (ShopAmplitude) getIntent().getParcelableExtra("event_source");
        // Null when the activity was started without an event_source extra, in which case the back
        // press is not tracked.
        if (amplitude != null) {
            FaceApplication.Companion.getInstance().trackAmplitude(new ss_cancel(amplitude.source, amplitude.tool, amplitude.content));
        }

        super.onBackPressed();

        // Runs after super.onBackPressed, so the transition applies to this activity closing.
        overridePendingTransition(R.anim.shop_slide_in_top, R.anim.slide_out_top);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_shop);

        // getSupportActionBar returns null when the theme provides no action bar, hence the check.
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        FragmentManager supportFragmentManager = this.getSupportFragmentManager();

        // BackStackRecord is the FragmentTransaction implementation, built directly on the support
        // fragment manager here.
        FragmentTransaction fragment = new BackStackRecord(supportFragmentManager);

        Bundle bundle = new Bundle();

        // Either extra may be null if the activity was started without it; the null is copied into
        // the fragment arguments unchanged.
        String[] array = this.getIntent().getStringArrayExtra("navigation");

        ShopAmplitude arg = (ShopAmplitude)this.getIntent()
                .getParcelableExtra("event_source");

        bundle.putStringArray("navigation", array);
        bundle.putParcelable("event_source", arg);

        Fragment shopFragment = new ShopFragment();
        shopFragment.setArguments(bundle);

        // The transaction is not added to the back stack, so a back press closes the activity
        // instead of removing the fragment.
        fragment.replace(R.id.shopContainer, shopFragment);

        // commit is asynchronous, so the fragment attaches after onCreate returns.
        fragment.commit();

        // Sets the opening transition for this activity's entrance.
        overridePendingTransition(R.anim.shop_slide_in_bottom, R.anim.slide_out_bottom);
    }
}
