/*
 * Exposes one of three view-model values of a ComponentActivity as a no-argument function, chosen
 * by the integer kind fixed at construction. Each call reads the activity's property anew.
 */
package app.timezone

import androidx.activity.ComponentActivity
import kotlin.jvm.functions.Function0

class ActivityAccessor(
	private val activity: ComponentActivity,
	private val kind: Int
) : Function0<Any> {
	/**
	 * For 0 to 28, kind modulo 3 picks the value: remainder 0 gives
	 * defaultViewModelProviderFactory, 1 gives viewModelStore and 2 gives
	 * defaultViewModelCreationExtras. Any kind outside 0 to 28, negatives included, also gives the
	 * creation extras.
	 */
	override fun invoke(): Any {
		return when (kind) {
			0 -> activity.defaultViewModelProviderFactory
			1 -> activity.viewModelStore
			2 -> activity.defaultViewModelCreationExtras
			3 -> activity.defaultViewModelProviderFactory
			4 -> activity.viewModelStore
			5 -> activity.defaultViewModelCreationExtras
			6 -> activity.defaultViewModelProviderFactory
			7 -> activity.viewModelStore
			8 -> activity.defaultViewModelCreationExtras
			9 -> activity.defaultViewModelProviderFactory
			10 -> activity.viewModelStore
			11 -> activity.defaultViewModelCreationExtras
			12 -> activity.defaultViewModelProviderFactory
			13 -> activity.viewModelStore
			14 -> activity.defaultViewModelCreationExtras
			15 -> activity.defaultViewModelProviderFactory
			16 -> activity.viewModelStore
			17 -> activity.defaultViewModelCreationExtras
			18 -> activity.defaultViewModelProviderFactory
			19 -> activity.viewModelStore
			20 -> activity.defaultViewModelCreationExtras
			21 -> activity.defaultViewModelProviderFactory
			22 -> activity.viewModelStore
			23 -> activity.defaultViewModelCreationExtras
			24 -> activity.defaultViewModelProviderFactory
			25 -> activity.viewModelStore
			26 -> activity.defaultViewModelCreationExtras
			27 -> activity.defaultViewModelProviderFactory
			28 -> activity.viewModelStore
			else -> activity.defaultViewModelCreationExtras
		}
	}
}
