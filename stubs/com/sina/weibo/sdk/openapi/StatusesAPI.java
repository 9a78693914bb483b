// Stand-in for the Sina Weibo open API statuses/update and statuses/upload. Nothing is sent: each post
// is recorded in POSTS (text, and whether it had a picture) for a test to see, and the listener gets
// the created status as Weibo returns it.
package com.sina.weibo.sdk.openapi;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class StatusesAPI {

	public static final List<Post> POSTS = new ArrayList<Post>();

	public static class Post {
		public String text;
		public Bitmap image;
	}

	public StatusesAPI(Oauth2AccessToken accessToken) {
	}

	public void update(String content, String lat, String lon, RequestListener listener) {
		upload(content, null, lat, lon, listener);
	}

	public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
		Post post = new Post();
		post.text = content;
		post.image = bitmap;
		POSTS.add(post);
		try {
			listener.onComplete(new JSONObject().put("created_at", new java.util.Date().toString())
					.put("text", content).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
