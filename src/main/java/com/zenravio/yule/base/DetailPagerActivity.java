/*
 * Declares nothing of its own, so it behaves exactly like SubActivity under a separate class name.
 */
package com.zenravio.yule.base;

public class DetailPagerActivity extends SubActivity {
}
