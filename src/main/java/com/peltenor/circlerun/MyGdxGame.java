/*
 * Asks the host, through the handler, to show the banner and preload an interstitial on create,
 * hands the Back key to the handler's quit prompt, and each frame only clears the screen to black.
 */
package com.peltenor.circlerun;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;

public class MyGdxGame extends ApplicationAdapter {

	/**
	 * Held for the game's lifetime; every platform request goes through it.
	 */
	private final IActivityRequestHandler handler;

	public MyGdxGame(IActivityRequestHandler handler) {
		this.handler = handler;
	}

	@Override
	public void create() {
		handler.showAds(true);
		handler.loadInterAds();

		// Back stays with the game: it asks the launcher to confirm before quitting.
		Gdx.input.setCatchKey(Keys.BACK, true);
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Keys.BACK) {
					handler.backToast();
					// Returning true marks Back as handled, so libGDX passes it no further.
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}
}
