/*
 * Wraps the add-user layout in an object whose fields are its typed child views. inflate builds
 * the view tree from fragment_add_user_to_property_management, adds it to the parent only when
 * asked, and passes it to bind. bind looks up each required child by id and throws if one is
 * absent. The root must be a ConstraintLayout, and contentRoot refers to that same root. All
 * fields are final and set once in the private constructor, so bind and inflate are the only ways
 * to get an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.fenlerel.R;

import androidx.viewbinding.ViewBindings;

public final class AddUserFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomButtonsContainer;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextInputLayout emailContainer;

  @NonNull
  public final EditText emailInput;

  /**
   * Not a child lookup: bind casts the root view itself, so this is the same object getRootView
   * returns.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final MaterialButton sendAndForwardButton;

  @NonNull
  public final ImageView solarLogo;

  @NonNull
  public final TextView titleView;

  private AddUserFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomButtonsContainer, @NonNull MaterialButton cancelButton,
      @NonNull TextInputLayout emailContainer, @NonNull EditText emailInput,
      @NonNull ConstraintLayout contentRoot, @NonNull MaterialButton sendAndForwardButton,
      @NonNull ImageView solarLogo, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.cancelButton = cancelButton;
    this.emailContainer = emailContainer;
    this.emailInput = emailInput;
    this.contentRoot = contentRoot;
    this.sendAndForwardButton = sendAndForwardButton;
    this.solarLogo = solarLogo;
    this.titleView = titleView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AddUserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no layout params from a container
    // and is added to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddUserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true, addView below does it, and a
    // null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_add_user_to_property_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddUserFragmentBinding bind(@NonNull View rootView) {
    // Track the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed; only a full pass reaches the return.
    missingId: {
      id = R.id.bottom_buttons_container;
      ConstraintLayout bottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsContainer == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.email_container;
      TextInputLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.email_et;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException instead of the
      // missing-view message.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.send_and_forward_btn;
      MaterialButton sendAndForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (sendAndForwardButton == null) {
        break missingId;
      }

      id = R.id.solar_logo_iv;
      ImageView solarLogo = ViewBindings.findChildViewById(rootView, id);
      if (solarLogo == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new AddUserFragmentBinding((ConstraintLayout) rootView, bottomButtonsContainer,
          cancelButton, emailContainer, emailInput, contentRoot, sendAndForwardButton, solarLogo,
          titleView);
    }
    // getResourceName gives the full name, e.g. package:id/cancel_btn, so the message names the
    // view rather than its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
