/*
 * Turns a broadcast into navigation: the int extra "type" picks the action and the string extra
 * "tag" carries an id or a URI. Types 2, 4 and 6 restart StartActivity with the type and id as
 * extras, or, when directLaunch is false, open home and then push a detail fragment; type 3 views
 * the tag as a URI, and unlisted types do nothing.
 */
package com.zenravio.yule.base;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import unnamed.MainTabFragment;
import unnamed.NavigationUtil;
import unnamed.NewsDetailFragment;
import unnamed.TopicDetailFragment;

public class AppLauncherReceiver extends BroadcastReceiver {
    /**
     * Public and static, so a value set anywhere decides the path for every later broadcast of
     * types 2, 4 and 6.
     */
    public static boolean directLaunch = true;

    private void launchHome(Context context) {
        launchStartActivity(context, 0, 0);
    }

    /**
     * An id of 0, which onReceive produces for a missing or non-numeric tag, opens nothing, as
     * does any type besides 2, 4 and 6.
     */
    public static void launchTarget(Context context, int action, int id) {
        switch (action) {
            case 2:
                if (id != 0) {
                    Bundle newsDetailData = NewsDetailFragment.newInstance(id, null, null);
                    NavigationUtil.openFragment(context, NewsDetailFragment.class, newsDetailData, true);
                }
                break;
            case 4:
                if (id != 0) {
                    final Bundle topicData = TopicDetailFragment.newArguments(id);
                    NavigationUtil.openFragment(context, TopicDetailFragment.class, topicData, true);
                }
                break;
            case 6:
                if (id != 0) {
                    Bundle starData = MainTabFragment.newArguments(id);
                    NavigationUtil.openFragment(context, MainTabFragment.class, starData, true);
                }
                break;
        }
    }

    /**
     * Returns true only if startActivity returned normally; any Throwable is caught and becomes
     * false.
     */
    private static boolean startActivitySafely(Context context, Intent intent) {
        boolean safely = false;
        try {
            context.startActivity(intent);
            safely = true;
        } catch (Throwable throwable) {
        }
        return safely;
    }

    private static void launchStartActivity(Context context, int launchType, int id) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setComponent(new ComponentName("com.zenravio.yule", "com.zenravio.yule.StartActivity"));
        intent.setFlags(270532608);
        intent.putExtra("type", launchType);
        intent.putExtra("tag", id);
        startActivitySafely(context, intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final Intent in = intent;
        final Context ctx = context;
        Intent intent2;
        String id;
        // A missing "type" extra defaults to 1, the home case.
        int newType = in.getIntExtra("type", 1);
        switch (newType) {
            case 1:
                launchHome(ctx);
                break;
            case 2:
            case 4:
            case 6:
                // Example: tag "123" gives newId 123, while "abc" or no tag leaves it at 0,
                // because Integer.parseInt throws NumberFormatException for both.
                id = in.getStringExtra("tag");
                int newId = 0;
                try {
                    newId = Integer.parseInt(id);
                } catch (NumberFormatException e) {

                }
                if (directLaunch) {
                    launchStartActivity(ctx, newType, newId);
                    break;
                } else {
                    launchHome(ctx);
                    launchTarget(ctx, newType, newId);
                    break;
                }
            case 3:
                // The browsable category limits the match to activities that declare it.
                intent2 = new Intent("android.intent.action.VIEW", Uri.parse(in.getStringExtra("tag")));
                intent2.addCategory(Intent.CATEGORY_BROWSABLE);
                intent2.setFlags(268435456);
                startActivitySafely(ctx, intent2);
                break;
        }
    }
}
