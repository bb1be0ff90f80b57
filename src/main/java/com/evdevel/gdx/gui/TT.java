package com.evdevel.gdx.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TT extends Actor {

	private Texture texture;
	private float vertexColor = Color.WHITE.toFloatBits();
	/**
	 * Five floats per vertex: x, y, packed colour, u, v. The constructor replaces this array.
	 */
	private float[] vertices = {
			0, 0, vertexColor, 0, 0,
			0, 30, vertexColor, 0, 1,
			30, 30, vertexColor, 1, 1,
			30, 30, vertexColor, 0, 0,
			30, 60, vertexColor, 0, 1,
			60, 30, vertexColor, 1, 1,
	};
	int len;
	SpriteBatch batch;

	public TT(Texture texture) {
		super();
		this.texture = texture;
		float r = 31;
		// 7200 floats: 360 triangles, each sent as a quad of 4 vertices (last one repeated), 5 floats per vertex.
		vertices = new float[360 * 4 * 5];
		float j = 0;
		int k = 0;
		// one triangle per degree: the centre point plus two points on the circle
		for (int i = 0; i < 360; i++) {

			vertices[k++] = 132;
			vertices[k++] = 132;
			vertices[k++] = vertexColor;
			vertices[k++] = 32 / (float) texture.getWidth();
			vertices[k++] = 32 / (float) texture.getHeight();


			// Rim point at angle i on radius 31 around (32, 32). For example, i=0 gives (63, 32).
			float sx = (float) (Math.cos(Math.PI * i / 180.0) * r) + 32;
			float sy = (float) (Math.sin(Math.PI * i / 180.0) * r) + 32;
			j++;
			float x = (float) (Math.cos(Math.PI * j / 180.0) * r) + 32;
			float y = (float) (Math.sin(Math.PI * j / 180.0) * r) + 32;

			// Positions are shifted by 100, so the centre sits at (132, 132). Texture coordinates
			// use the unshifted point.
			vertices[k++] = sx + 100;
			vertices[k++] = sy + 100;
			vertices[k++] = vertexColor;
			vertices[k++] = sx / (float) texture.getWidth();
			vertices[k++] = sy / (float) texture.getHeight();

			vertices[k++] = x + 100;
			vertices[k++] = y + 100;
			vertices[k++] = vertexColor;
			vertices[k++] = x / (float) texture.getWidth();
			vertices[k++] = y / (float) texture.getHeight();

			vertices[k++] = x + 100;
			vertices[k++] = y + 100;
			vertices[k++] = vertexColor;
			vertices[k++] = x / (float) texture.getWidth();
			vertices[k++] = y / (float) texture.getHeight();



		}
	}

	@Override
	public void draw(SpriteBatch sb, float parentAlpha) {
		getColor();


		if(last == 0)
			last = System.currentTimeMillis();
		long now = System.currentTimeMillis();
		long d = now - last;
		sb.draw(texture, vertices, 0, len);
		last = now;
		// Grows by one triangle (20 floats) when more than about 16.7 ms has passed. It wraps to 0
		// once the whole circle is drawn.
		if(d>frameInterval)
			len += 20;
		if(len>=vertices.length)
			len = 0;
		sb.draw(new TextureRegion(texture,0,0,10,10), 100, 100);
	}
	float	frameInterval	= 1000 / 60f;
	long	last;
}
