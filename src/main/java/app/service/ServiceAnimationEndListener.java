/*
 * Navigates up from the ServiceFragment held by its close handler once an animation ends; start,
 * repeat and cancel events do nothing.
 */
package app.service;

import android.animation.Animator;

import com.syrano.ui.service.ServiceFragment;

import androidx.navigation.fragment.NavHostFragment;

public final class ServiceAnimationEndListener implements Animator.AnimatorListener {
	public final ServiceFragment.CloseHandler owner;

	public ServiceAnimationEndListener(ServiceFragment.CloseHandler owner) {
			this.owner = owner;
	}

	/**
	 * No work on cancel. Android still calls onAnimationEnd after a cancel, so navigation happens
	 * whether the animation finishes or is cancelled.
	 */
	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		ServiceFragment fragment = owner.outer;
		// findNavController throws if the fragment is not inside a navigation host. navigateUp
		// pops one destination off the back stack.
		NavHostFragment.findNavController(fragment).navigateUp();
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}

	@Override
	public void onAnimationStart(Animator animator) {
	}
}
