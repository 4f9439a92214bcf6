/*
 * Hosts a two-page pager of app screens under a toolbar, with a chip group that mirrors the
 * visible page. onCreate inflates the layout through the lazy binding and fills the pager adapter
 * with the download page first and the app list second. It then checks the download chip and wires
 * a chip listener and a page callback. The page callback keeps the checked chip and its bold
 * typeface in step with the page, and onDestroy removes that callback. The toolbar menu opens the
 * messages or about screen.
 */
package com.motorola.mdmclient.apps.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewGroupKt;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.apps.AppListFragment;


import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.motorola.mdmclient.about.AboutActivity;
import com.motorola.mdmclient.messages.view.MessagesActivity;


import com.motorola.mdmclient.rel.databinding.ActivityAppsBinding;

import app.download.ui.DownloadAppsFragment;

import base.BaseActivity;

import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import listeners.DispatchListener;

import screens.AppsPagerAdapter;



import viewmodel.AppsViewModel;


public final class AppsActivity extends BaseActivity {

  /**
   * Pager position of the download page; it matches index 0 of the adapter's fragment list built
   * in onCreate.
   */
  public static final int INITIAL_TAB = 0;

  /**
   * The layout is inflated on the first getBinding call, and every later call returns that same
   * binding.
   */
  public final Lazy bindingLazy;
  public final Lazy viewModelLazy;
  public AppsPagerAdapter pagerAdapter;
  public DownloadAppsFragment downloadAppsFragment;
  public ViewPager2.OnPageChangeCallback pageChangeCallback;

  public AppsActivity() {
    super();
    bindingLazy = LazyKt.lazy(new AppsBindingFactory());
    viewModelLazy = LazyKt.lazy(new AppsViewModelProvider());
    // Created in the constructor so onCreate and onDestroy register and unregister the very same
    // object.
    pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int position) {
        // Any other position, such as 1 for the app list, checks the apps chip.
        if (position == INITIAL_TAB) {
          getBinding().chipGroup.check(com.motorola.mdmclient.rel.R.id.chip_download);
        } else {
          getBinding().chipGroup.check(com.motorola.mdmclient.rel.R.id.chip_apps);
        }

        // Update the font properties for all Chips in the chipGroup.
        ChipGroup chipGroup = getBinding().chipGroup;
        Intrinsics.checkNotNullExpressionValue(chipGroup, "binding.chipGroup");

        // Runs after check so isChecked already reflects the new page; non-Chip children of the
        // group are skipped.
        for (Iterator iterator = ViewGroupKt.getChildren(chipGroup).iterator();
            iterator.hasNext();) {
          View view = (View) iterator.next();
          Chip chip = view instanceof Chip ? (Chip) view : null;
          if (chip == null) {
            continue;
          }

          // Only checked chips are bold. The current typeface is the base, so its family is kept.
          chip.setTypeface(
              Typeface.create(
                  chip.getTypeface(),
                  chip.isChecked() ? Typeface.BOLD : Typeface.NORMAL));
        }
      }
    };
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The first getBinding call here runs AppsBindingFactory, so an absent required view throws
    // before anything else is set up.
    setContentView(getBinding().root);
    MaterialToolbar materialToolbar = getBinding().topAppBar;
    Intrinsics.checkNotNullExpressionValue(materialToolbar, "binding.topAppBar");
    setSupportActionBar(materialToolbar);

    downloadAppsFragment = new DownloadAppsFragment();
    pagerAdapter = new AppsPagerAdapter(this);
    // Order matters: index 0 is the download page and index 1 the app list, matching INITIAL_TAB
    // and the chip choice in onPageSelected.
    pagerAdapter.fragments.add(downloadAppsFragment);
    pagerAdapter.fragments.add(new AppListFragment());

    getBinding().viewPager.setAdapter(pagerAdapter);

    // Checked before the listener is attached, so this initial selection does not reach it.
    getBinding().chipGroup.check(com.motorola.mdmclient.rel.R.id.chip_download);

    getBinding().chipGroup.setOnCheckedStateChangeListener(new DispatchListener(this, 6));

    getBinding().viewPager.registerOnPageChangeCallback(pageChangeCallback);
  }

  @Override
  public final void onDestroy() {
    // Unregistered before super.onDestroy so the pager stops calling back into this activity while
    // it is torn down.
    getBinding().viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    super.onDestroy();
  }

  @Override
  public final void onBackPressed() {
    // Back closes this activity outright instead of running the default back handling.
    finish();
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    Intrinsics.checkNotNullParameter(menu, "menu");
    getMenuInflater().inflate(com.motorola.mdmclient.rel.R.menu.top_app_bar, menu);
    return true;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    Intrinsics.checkNotNullParameter(item, "item");
    switch (item.getItemId()) {
      case com.motorola.mdmclient.rel.R.id.message_icon:
        startActivity(new Intent(this, MessagesActivity.class));
        break;
      case com.motorola.mdmclient.rel.R.id.about_menu:
        startActivity(new Intent(this, AboutActivity.class));
        break;
    }

    // Returns true for every item, including ids not handled above, so none fall through to
    // default handling.
    return true;
  }

  public final ActivityAppsBinding getBinding() {
    return (ActivityAppsBinding) bindingLazy.getValue();
  }

  private final class AppsBindingFactory extends Lambda implements Function0 {
    @Override
    public ActivityAppsBinding invoke() {
      // Inflated without a parent; the activity attaches the root itself through setContentView.
      View view = getLayoutInflater().inflate(
          com.motorola.mdmclient.rel.R.layout.activity_apps, null, false);

      // i is reassigned before each lookup, so when a view is missing it still holds that view's
      // id for the error. For example, if chip_apps and chip_download are found but chip_group is
      // not, i is chip_group's id and the message names that resource.
      int i = com.motorola.mdmclient.rel.R.id.chip_apps;
      Chip chipApps = (Chip) view.findViewById(i);
      if (chipApps != null) {
        i = com.motorola.mdmclient.rel.R.id.chip_download;
        Chip chipDownload = (Chip) view.findViewById(i);
        if (chipDownload != null) {
          i = com.motorola.mdmclient.rel.R.id.chip_group;
          ChipGroup chipGroup = (ChipGroup) view.findViewById(i);
          if (chipGroup != null) {
            i = com.motorola.mdmclient.rel.R.id.guideline_end;
            Guideline guidelineEnd = (Guideline) view.findViewById(i);
            if (guidelineEnd != null) {
              i = com.motorola.mdmclient.rel.R.id.guideline_start;
              Guideline guidelineStart = (Guideline) view.findViewById(i);
              if (guidelineStart != null) {
                i = com.motorola.mdmclient.rel.R.id.horizontal_scrollview;
                HorizontalScrollView horizontalScrollView =
                    (HorizontalScrollView) view.findViewById(i);
                if (horizontalScrollView != null) {
                  i = com.motorola.mdmclient.rel.R.id.toolbar;
                  AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(i);
                  if (appBarLayout != null) {
                    i = com.motorola.mdmclient.rel.R.id.topAppBar;
                    MaterialToolbar materialToolbar = (MaterialToolbar) view.findViewById(i);
                    if (materialToolbar != null) {
                      i = com.motorola.mdmclient.rel.R.id.view_pager;
                      ViewPager2 viewPager2 = (ViewPager2) view.findViewById(i);
                      if (viewPager2 != null) {
                        // Every listed view must exist, but the binding keeps only the root, chip
                        // group, toolbar and pager.
                        return new ActivityAppsBinding((ConstraintLayout) view,
                            chipGroup, materialToolbar, viewPager2);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    private AppsBindingFactory() {
      super(0);
    }
  }

  private final class AppsViewModelProvider extends Lambda implements Function0 {
    private AppsViewModelProvider() {
      super(0);
    }

    @Override
    public AppsViewModel invoke() {
      // ViewModelProvider scoped to this activity returns the same view model instance while the
      // activity's store lives, including across configuration changes.
      return new ViewModelProvider(AppsActivity.this).get(AppsViewModel.class);
    }

  }
}
