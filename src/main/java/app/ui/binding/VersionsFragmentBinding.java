/*
 * Wraps the versions screen layout in an object whose fields are its typed child views. inflate
 * builds fragment_versions, attaches it to the parent only on request, and hands the tree to bind.
 * bind checks each required id in turn and throws, naming the first one that is absent. The root
 * must be a ConstraintLayout and also serves as contentRoot. One field,
 * installationCheckContainer, is not checked by bind: the constructor fills it with its own lookup
 * after every other field has been assigned. Fields are final, so a binding describes one inflated
 * tree for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.toolbar.VersionsToolbar;

public final class VersionsFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final LinearLayout versionsContentContainer;

  @NonNull
  public final AppCompatCheckBox installationFinishedCheckBox;

  @NonNull
  public final ImageView installationFinishedInfoIcon;

  @NonNull
  public final TextView installationFinishedText;

  @NonNull
  public final TextView installedVersionCodeText;

  @NonNull
  public final TextView installedVersionTitleText;

  @NonNull
  public final TextView latestVersionCodeText;

  @NonNull
  public final TextView latestVersionTitleText;

  @NonNull
  public final ProgressBar loader;

  /**
   * The reboot control is a LinearLayout, not a Button; rebootButtonIcon and rebootButtonText are
   * separate fields.
   */
  @NonNull
  public final LinearLayout rebootButton;

  @NonNull
  public final ImageView rebootButtonIcon;

  @NonNull
  public final TextView rebootButtonText;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatCheckBox supportContractCheckBox;

  @NonNull
  public final ImageView supportContractInfoIcon;

  @NonNull
  public final TextView supportContractText;

  /**
   * Declared with the app's own VersionsToolbar class, so the view under fragment_versions_toolbar
   * must be that class or bind fails on assignment.
   */
  @NonNull
  public final VersionsToolbar toolbar;

  /**
   * The update control is likewise a LinearLayout; its icon and text are separate fields.
   */
  @NonNull
  public final LinearLayout updateButtonContainer;

  @NonNull
  public final ImageView updateButtonIcon;

  @NonNull
  public final TextView updateButtonText;

  @NonNull
  public final ConstraintLayout installationContainer;

  @NonNull
  public final ConstraintLayout supportContractContainer;

  @NonNull
  public final LinearLayout versionsAvailableContainer;

  /**
   * Unlike the other views, it is not a constructor argument and is not checked by bind. The
   * constructor searches rootView with findViewById, which returns null when no view has that id.
   */
  @NonNull
  public final LinearLayout installationCheckContainer;

  private VersionsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentRoot, @NonNull LinearLayout versionsContentContainer,
      @NonNull AppCompatCheckBox installationFinishedCheckBox,
      @NonNull ImageView installationFinishedInfoIcon,
      @NonNull TextView installationFinishedText, @NonNull TextView installedVersionCodeText,
      @NonNull TextView installedVersionTitleText, @NonNull TextView latestVersionCodeText,
      @NonNull TextView latestVersionTitleText, @NonNull ProgressBar loader,
      @NonNull LinearLayout rebootButton, @NonNull ImageView rebootButtonIcon,
      @NonNull TextView rebootButtonText, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull AppCompatCheckBox supportContractCheckBox,
      @NonNull ImageView supportContractInfoIcon, @NonNull TextView supportContractText,
      @NonNull VersionsToolbar toolbar, @NonNull LinearLayout updateButtonContainer,
      @NonNull ImageView updateButtonIcon, @NonNull TextView updateButtonText,
      @NonNull ConstraintLayout installationContainer,
      @NonNull ConstraintLayout supportContractContainer,
      @NonNull LinearLayout versionsAvailableContainer) {
    // Plain field copies; the constructor is private, so only bind, after its checks, can create a
    // binding.
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.versionsContentContainer = versionsContentContainer;
    this.installationFinishedCheckBox = installationFinishedCheckBox;
    this.installationFinishedInfoIcon = installationFinishedInfoIcon;
    this.installationFinishedText = installationFinishedText;
    this.installedVersionCodeText = installedVersionCodeText;
    this.installedVersionTitleText = installedVersionTitleText;
    this.latestVersionCodeText = latestVersionCodeText;
    this.latestVersionTitleText = latestVersionTitleText;
    this.loader = loader;
    this.rebootButton = rebootButton;
    this.rebootButtonIcon = rebootButtonIcon;
    this.rebootButtonText = rebootButtonText;
    this.refreshLayout = refreshLayout;
    this.supportContractCheckBox = supportContractCheckBox;
    this.supportContractInfoIcon = supportContractInfoIcon;
    this.supportContractText = supportContractText;
    this.toolbar = toolbar;
    this.updateButtonContainer = updateButtonContainer;
    this.updateButtonIcon = updateButtonIcon;
    this.updateButtonText = updateButtonText;
    this.installationContainer = installationContainer;
    this.supportContractContainer = supportContractContainer;
    this.versionsAvailableContainer = versionsAvailableContainer;
    // findViewById also matches the root itself, while ViewBindings.findChildViewById used in bind
    // searches only below the root.
    this.installationCheckContainer = rootView.findViewById(R.id.installation_check_container);
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here, so callers pass a parent, possibly null, and the
   * attach flag explicitly.
   */
  @NonNull
  public static VersionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below; a true attachToParent with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_versions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the checking, so inflate and bind fail the same way on a layout that lacks a
    // required view.
    return bind(root);
  }

  @NonNull
  public static VersionsFragmentBinding bind(@NonNull View rootView) {
    // Track the id being looked up so a missing view can be reported by name.
    int id;
    // A lookup that returns null breaks out of this labelled block with id still set to that
    // lookup's id; only a pass with every view found reaches the return.
    missingId: {
      // Cast before any lookup, so a root of another class throws ClassCastException and never
      // reaches the missing-id message.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      // Lookups run in this order and stop at the first null, so when several ids are absent, only
      // the first in this order is reported.
      id = R.id.fragment_versions_content_container;
      // findChildViewById searches the root's children and their descendants, never the root
      // itself.
      LinearLayout versionsContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (versionsContentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_versions_installation_finished_cb;
      AppCompatCheckBox installationFinishedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (installationFinishedCheckBox == null) {
        break missingId;
      }

      id = R.id.fragment_versions_installation_finished_info_iv;
      ImageView installationFinishedInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (installationFinishedInfoIcon == null) {
        break missingId;
      }

      id = R.id.fragment_versions_installation_finished_tv;
      TextView installationFinishedText = ViewBindings.findChildViewById(rootView, id);
      if (installationFinishedText == null) {
        break missingId;
      }

      id = R.id.fragment_versions_installed_version_code_tv;
      TextView installedVersionCodeText = ViewBindings.findChildViewById(rootView, id);
      if (installedVersionCodeText == null) {
        break missingId;
      }

      id = R.id.fragment_versions_installed_version_title_tv;
      TextView installedVersionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (installedVersionTitleText == null) {
        break missingId;
      }

      id = R.id.fragment_versions_latest_version_code_tv;
      TextView latestVersionCodeText = ViewBindings.findChildViewById(rootView, id);
      if (latestVersionCodeText == null) {
        break missingId;
      }

      id = R.id.fragment_versions_latest_version_title_tv;
      TextView latestVersionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (latestVersionTitleText == null) {
        break missingId;
      }

      // Each result is assigned to its declared type, so a view whose id matches but whose class
      // differs throws ClassCastException rather than breaking out.
      id = R.id.fragment_versions_loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.fragment_versions_reboot_btn;
      LinearLayout rebootButton = ViewBindings.findChildViewById(rootView, id);
      if (rebootButton == null) {
        break missingId;
      }

      id = R.id.fragment_versions_reboot_btn_iv;
      ImageView rebootButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (rebootButtonIcon == null) {
        break missingId;
      }

      id = R.id.fragment_versions_reboot_btn_tv;
      TextView rebootButtonText = ViewBindings.findChildViewById(rootView, id);
      if (rebootButtonText == null) {
        break missingId;
      }

      // The swipe-to-refresh layout is required like the rest; a layout without it cannot be
      // bound.
      id = R.id.fragment_versions_refresh;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.fragment_versions_support_contract_cb;
      AppCompatCheckBox supportContractCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (supportContractCheckBox == null) {
        break missingId;
      }

      id = R.id.fragment_versions_support_contract_info_iv;
      ImageView supportContractInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (supportContractInfoIcon == null) {
        break missingId;
      }

      id = R.id.fragment_versions_support_contract_tv;
      TextView supportContractText = ViewBindings.findChildViewById(rootView, id);
      if (supportContractText == null) {
        break missingId;
      }

      id = R.id.fragment_versions_toolbar;
      VersionsToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.fragment_versions_update_btn_container;
      LinearLayout updateButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (updateButtonContainer == null) {
        break missingId;
      }

      id = R.id.fragment_versions_update_btn_iv;
      ImageView updateButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (updateButtonIcon == null) {
        break missingId;
      }

      id = R.id.fragment_versions_update_btn_tv;
      TextView updateButtonText = ViewBindings.findChildViewById(rootView, id);
      if (updateButtonText == null) {
        break missingId;
      }

      // The three container ids below lack the fragment_versions_ prefix but are looked up and
      // required the same way.
      id = R.id.installation_container;
      ConstraintLayout installationContainer = ViewBindings.findChildViewById(rootView, id);
      if (installationContainer == null) {
        break missingId;
      }

      id = R.id.support_contract_container;
      ConstraintLayout supportContractContainer = ViewBindings.findChildViewById(rootView, id);
      if (supportContractContainer == null) {
        break missingId;
      }

      id = R.id.versions_available_container;
      LinearLayout versionsAvailableContainer = ViewBindings.findChildViewById(rootView, id);
      if (versionsAvailableContainer == null) {
        break missingId;
      }

      // rootView is passed both as itself and as contentRoot, so the two fields always refer to
      // one view.
      return new VersionsFragmentBinding((ConstraintLayout) rootView, contentRoot,
          versionsContentContainer, installationFinishedCheckBox, installationFinishedInfoIcon,
          installationFinishedText, installedVersionCodeText, installedVersionTitleText,
          latestVersionCodeText, latestVersionTitleText, loader, rebootButton, rebootButtonIcon,
          rebootButtonText, refreshLayout, supportContractCheckBox, supportContractInfoIcon,
          supportContractText, toolbar, updateButtonContainer, updateButtonIcon, updateButtonText,
          installationContainer, supportContractContainer, versionsAvailableContainer);
    }
    // Only reached through a break; getResourceName gives the full name, e.g.
    // package:id/fragment_versions_loader, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
