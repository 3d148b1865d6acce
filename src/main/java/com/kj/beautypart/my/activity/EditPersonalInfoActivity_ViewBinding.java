/*
 * Wires the edit-profile screen's views into EditPersonalInfoActivity fields and hooks each
 * tappable view to the activity's single onClick(View). That method receives the clicked view, so
 * it must tell the rows apart by that argument. The constructor looks up each id under a root view
 * and casts it to the declared widget type. For each clickable view it also keeps the raw view in
 * a field of its own. unbind reverses this: it clears the activity's fields, then detaches and
 * drops every stored listener view. A binding is single-use, since a second unbind throws.
 */
package com.kj.beautypart.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;

/**
 * Binds the views of EditPersonalInfoActivity and routes clicks on its rows, the head image and
 * tv_save to its onClick(View).
 */
public class EditPersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and nulled first in unbind; a null value marks the binding as
   * already cleared.
   */
  private EditPersonalInfoActivity target;

  /**
   * This field and the other *View fields keep each clickable view so unbind can remove its
   * listener. They are separate from the activity fields because tv_save has no activity field at
   * all.
   */
  private View ivHeadView;

  private View llMarryView;

  private View llPhotoAlbumView;

  private View llNameView;

  private View llBirthdayView;

  private View llSignView;

  private View llHeightView;

  private View llWeightView;

  private View llJobView;

  private View llIncomeView;

  private View llDateView;

  private View llHomeView;

  private View llCohabitView;

  private View llBuyCarView;

  private View llBuyHouseView;

  private View tvSaveView;

  /**
   * Uses the window's decor view as the search root, so each id is looked up across the whole
   * window content; the activity's content view must already be set when this runs.
   */
  @UiThread
  public EditPersonalInfoActivity_ViewBinding(EditPersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent or the view has another type, and the
   * exception names the field or method from its description string. A layout edit that removes or
   * retypes a bound view therefore breaks construction instead of leaving a null field.
   */
  @UiThread
  public EditPersonalInfoActivity_ViewBinding(final EditPersonalInfoActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: each block looks the view up, stores it and attaches the
    // listener before the next lookup overwrites this variable.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    // Stored before the listener is attached so unbind can still reach this view after the
    // activity field is cleared.
    ivHeadView = view;
    // The debouncing listener drops further clicks until a re-enable posted to the main thread
    // runs, so a fast double tap reaches onClick once. The flag is shared by these listeners, so
    // two views tapped in the same instant also yield one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's final target parameter, not the field, so
        // nulling this.target in unbind does not stop it; only removing the listener does.
        target.onClick(p0);
      }
    });
    // tvsex is bound for display only and gets no listener, so a tap on it reaches no handler from
    // this binding.
    target.tvsex = Utils.findRequiredViewAsType(source, R.id.tvsex, "field 'tvsex'", TextView.class);
    // Row containers are cast to LinearLayout; a layout that turns a row into another ViewGroup
    // type makes castView throw here.
    view = Utils.findRequiredView(source, R.id.ll_marry, "field 'llMarry' and method 'onClick'");
    target.llMarry = Utils.castView(view, R.id.ll_marry, "field 'llMarry'", LinearLayout.class);
    llMarryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_photo_album has no matching value TextView among the bound fields; its row is bound only
    // for the click.
    view = Utils.findRequiredView(source, R.id.ll_photo_album, "field 'llPhotoAlbum' and method 'onClick'");
    target.llPhotoAlbum = Utils.castView(view, R.id.ll_photo_album, "field 'llPhotoAlbum'", LinearLayout.class);
    llPhotoAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onClick'");
    target.llName = Utils.castView(view, R.id.ll_name, "field 'llName'", LinearLayout.class);
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday' and method 'onClick'");
    target.llBirthday = Utils.castView(view, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
    llBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign, "field 'llSign' and method 'onClick'");
    target.llSign = Utils.castView(view, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    llSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The value TextViews need no stored view reference because they get no listener. The lookup
    // order does not matter, since every search starts again from source.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_height, "field 'llHeight' and method 'onClick'");
    target.llHeight = Utils.castView(view, R.id.ll_height, "field 'llHeight'", LinearLayout.class);
    llHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weight, "field 'llWeight' and method 'onClick'");
    target.llWeight = Utils.castView(view, R.id.ll_weight, "field 'llWeight'", LinearLayout.class);
    llWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_job, "field 'llJob' and method 'onClick'");
    target.llJob = Utils.castView(view, R.id.ll_job, "field 'llJob'", LinearLayout.class);
    llJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_income, "field 'llIncome' and method 'onClick'");
    target.llIncome = Utils.castView(view, R.id.ll_income, "field 'llIncome'", LinearLayout.class);
    llIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onClick'");
    target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    llDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onClick'");
    target.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    llHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cohabit, "field 'llCohabit' and method 'onClick'");
    target.llCohabit = Utils.castView(view, R.id.ll_cohabit, "field 'llCohabit'", LinearLayout.class);
    llCohabitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buy_car, "field 'llBuyCar' and method 'onClick'");
    target.llBuyCar = Utils.castView(view, R.id.ll_buy_car, "field 'llBuyCar'", LinearLayout.class);
    llBuyCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buy_house, "field 'llBuyHouse' and method 'onClick'");
    target.llBuyHouse = Utils.castView(view, R.id.ll_buy_house, "field 'llBuyHouse'", LinearLayout.class);
    llBuyHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These TextViews hold the shown values of the rows bound above; unbind only nulls them.
    target.tvMarry = Utils.findRequiredViewAsType(source, R.id.tv_marry, "field 'tvMarry'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.tvCohabit = Utils.findRequiredViewAsType(source, R.id.tv_cohabit, "field 'tvCohabit'", TextView.class);
    target.tvBuyCar = Utils.findRequiredViewAsType(source, R.id.tv_buy_car, "field 'tvBuyCar'", TextView.class);
    target.tvBuyHouse = Utils.findRequiredViewAsType(source, R.id.tv_buy_house, "field 'tvBuyHouse'", TextView.class);
    // tv_save is bound only for its click, so the description names just the method and no
    // activity field is written; tvSaveView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Save taps go through the same onClick as the rows, so that method must branch on p0 to
        // tell a save from a row tap.
        target.onClick(p0);
      }
    });
  }

  /**
   * Must be called at most once. Afterwards the activity's bound fields are null, so code that
   * touches them after unbind gets a NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is cleared, so the remaining statements can still reach
    // the activity.
    EditPersonalInfoActivity target = this.target;
    // A second call finds target null and throws here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field this binding set means the activity no longer holds the views, so they
    // can be collected even while the activity object is still referenced.
    target.ivHead = null;
    target.tvsex = null;
    target.llMarry = null;
    target.llPhotoAlbum = null;
    target.llName = null;
    target.llBirthday = null;
    target.llSign = null;
    target.tvName = null;
    target.tvBirthday = null;
    target.tvSign = null;
    target.llHeight = null;
    target.llWeight = null;
    target.llJob = null;
    target.llIncome = null;
    target.llDate = null;
    target.llHome = null;
    target.llCohabit = null;
    target.llBuyCar = null;
    target.llBuyHouse = null;
    target.tvMarry = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvJob = null;
    target.tvIncome = null;
    target.tvDate = null;
    target.tvHome = null;
    target.tvCohabit = null;
    target.tvBuyCar = null;
    target.tvBuyHouse = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // activity. Without this, a view that outlives the activity would keep it alive and could
    // still call onClick.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    llMarryView.setOnClickListener(null);
    llMarryView = null;
    llPhotoAlbumView.setOnClickListener(null);
    llPhotoAlbumView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
    llBirthdayView.setOnClickListener(null);
    llBirthdayView = null;
    llSignView.setOnClickListener(null);
    llSignView = null;
    llHeightView.setOnClickListener(null);
    llHeightView = null;
    llWeightView.setOnClickListener(null);
    llWeightView = null;
    llJobView.setOnClickListener(null);
    llJobView = null;
    llIncomeView.setOnClickListener(null);
    llIncomeView = null;
    llDateView.setOnClickListener(null);
    llDateView = null;
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llCohabitView.setOnClickListener(null);
    llCohabitView = null;
    llBuyCarView.setOnClickListener(null);
    llBuyCarView = null;
    llBuyHouseView.setOnClickListener(null);
    llBuyHouseView = null;
    // tv_save has no activity field, so this is the only place its listener is released.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
