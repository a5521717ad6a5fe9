package app.text;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenlerel.fenlerel.R;

import java.util.List;

/**
 * Centralized fragment navigation logic.
 */
public final class FragmentNavigator {

  /**
   * Finds the currently visible fragment in the given fragment manager.
   */
  public Fragment findVisibleFragment(FragmentManager fm) {
    // The top back-stack entry's name is used as a fragment tag. This works because the methods
    // below use the class simple name for both.
    int backstackEntryCount = fm.getBackStackEntryCount();
    if (backstackEntryCount > 0) {
      String tag = fm.getBackStackEntryAt(backstackEntryCount - 1).getName();
      return fm.findFragmentByTag(tag);
    }
    // check fragments
    List<Fragment> fragments = fm.getFragments();
    if (fragments.size() > 0) {
      for (Fragment f : fragments) {
        if (f != null && !f.isHidden()) {
          return f;
        }
      }
    }
    return null;
  }

  /**
   * Replaces a fragment using the given FragmentManager with optional animation.
   */
  public void replaceFragment(FragmentManager fm, Fragment fragment, int container, int animation, boolean addToBackStack) {
    // The class simple name is the tag, so two instances of one class share a tag and cannot be
    // told apart by lookup.
    String tag = fragment.getClass().getSimpleName();

    FragmentTransaction transaction = fm.beginTransaction();

    // 1 slides back, 2 slides forward
    if (animation == 1) {
      transaction.setCustomAnimations(
        R.anim.fragment_slide_right_enter,
        R.anim.fragment_slide_right_exit,
        R.anim.fragment_slide_left_enter,
        R.anim.fragment_slide_left_exit);
    } else if (animation == 2) {
      transaction.setCustomAnimations(
        R.anim.fragment_slide_left_enter,
        R.anim.fragment_slide_left_exit,
        R.anim.fragment_slide_right_enter,
        R.anim.fragment_slide_right_exit);
    }

    transaction.replace(container, fragment, tag);

    if (addToBackStack) {
      transaction.addToBackStack(tag);
    }

    transaction.commit();
  }

  /**
   * Shows a fragment in the container with configurable commit behavior and back stack support.
   */
  public void addFragment(FragmentManager fm, Fragment fragment, int container, boolean addTobackStack, boolean commitNow) {
    String tag = fragment.getClass().getSimpleName();

    FragmentTransaction transaction = fm.beginTransaction();

    // Uses the same tag and back-stack name scheme as replaceFragment, which findVisibleFragment
    // relies on.
    transaction.replace(container, fragment, tag);

    if (addTobackStack) {
      transaction.addToBackStack(tag);
    }

    if (commitNow) {
      transaction.commitNow();
    } else {
      transaction.commit();
    }
  }

  /**
   * Adds a fragment only if no fragment with the same tag exists yet.
   */
  public void addFragmentIfAbsent(FragmentManager fm, Fragment fragment, int container, boolean addToBackStack) {
    String tag = fragment.getClass().getSimpleName();
    // Skips the add entirely when a fragment of the same class is already registered, even if it
    // is a different instance.
    if (fm.findFragmentByTag(tag) == null) {
      FragmentTransaction transaction = fm.beginTransaction();
      transaction.add(container, fragment, tag);
      if (addToBackStack) {
        transaction.addToBackStack(tag);
      }
      transaction.commit();
    }
  }
}
