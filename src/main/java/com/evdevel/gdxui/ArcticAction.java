/*
 * Plays frame animations read from a compact binary file of shorts and draws each frame as a set
 * of texture-region pieces placed by offsets; it is also a scene2d group that can hold children
 * and actions. load parses a file once per path into Anim arrays of Frames and caches them
 * statically, so actors built on the same path share one array. act advances frameIndex on a
 * millisecond timer, counts loops and reports ends through a callback and subclass hooks. draw
 * renders the current frame through a scale-and-rotation matrix and recomputes the bounds that
 * hit, getRect and the side getters read.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Disposable;
import com.evdevel.interfaces.Orderable;
import com.evdevel.utils.Matrix3;
import com.evdevel.utils.Reader;
import com.evdevel.utils.Rect;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public  class ArcticAction extends com.badlogic.gdx.scenes.scene2d.Group implements Disposable,Orderable{
	/**
	 * Bounds of the last drawn frame in parent coordinates, set only by draw; top holds the
	 * smaller y and bottom the larger, and all stay zero until the first draw.
	 */
	private float left,right,top,bottom;
	/**
	 * Notified from act when a pass through the animation ends; returning true also skips the
	 * group's own action update for that tick.
	 */
	static public interface ActionCallback{
		/**
		 * @return 返回true将不走onActEnd
		 */
		boolean onActionEnd(ArcticAction arcticAction,int animIndex);
	}
	private ActionCallback callback;

	/**
	 * One drawn frame: modulem holds each piece's five-short record (region index, source x,
	 * source y, width, height) and v holds that piece's x, y offset at the same index.
	 */
	public static class Frame {
		short[][] modulem;
		short[][] v;
	}

	/**
	 * An animation: its frames in play order, with three shorts read from the file for each frame
	 * kept in v.
	 */
	public static class Anim {
		Frame[] frame;
		short[][] v;
	}
	
	/**
	 * Upper clamp for setSpeed, giving the shortest delay of 300 - 2*150 = 0 ms.
	 */
	public static final long MAX_SPEED = 150;
	
	/**
	 * Static cache of parsed files keyed by path, shared by every instance until
	 * clearAminLoadBuffer runs.
	 */
	private static final Map<String, Anim[]> AnimMaps = new HashMap<String, ArcticAction.Anim[]>();
	private TextureRegion[] textureRegions;
	protected Anim[] anims;
	private int animIndex = 0;
	protected int frameIndex = 0;
	/**
	 * Milliseconds a frame stays shown; a negative value freezes act entirely.
	 */
	public long delay = 100;
	private long lasttime;
	/**
	 * Loop count from setLoopCount; leftLoop counts down from it and is reset whenever an
	 * animation starts.
	 */
	private int loop = -1;
	private int leftLoop = loop;
	/**
	 * Local bounds of the current frame as minX, minY, maxX, maxY, before the matrix is applied.
	 */
	private float[] rect = new float[4];
	private float[][] vertexs = new float[4][2];
	private boolean pause = false;
	public float drawScale = 1;
	private float scaleSize = 1;
	/**
	 * Holds scaleSize times the actor scale, followed by rotation; maps piece offsets to drawn
	 * positions.
	 */
	private Matrix3 matrix;
	private boolean debug = false;
	private Texture whitePixel,greenPixel,redPixel,bluePixel;
	/**
	 * 构建函数
	 */
	public ArcticAction() {
		matrix = new Matrix3();
	}

	/**
	 * The matrix picks up the new factor only on the next setScale or setRotation, while draw
	 * applies it to the pieces at once.
	 */
	public void setScaleSize(float scaleSize) {
		this.scaleSize = scaleSize;
	}
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// The incoming point is local, so adding the actor position brings it into the parent
		// space the bounds are stored in.
		if (touchable && getTouchable() == Touchable.enabled) {
			x+=getX();
			y+=getY();
			return x > left && y > top && x < right && y < bottom ? this : null;
		}
		return null;
	}
	
	/**
	 * Takes a point already in the parent space of the stored bounds.
	 */
	public boolean hit(float x,float y){
		return x > left && y > top && x < right && y < bottom;
	}
	protected void onResize(){
		
	}

	/**
	 * Wraps each texture whole with linear filtering; unlike the region constructors it does not
	 * call reSize, so the size stays unset until the first draw.
	 */
	public ArcticAction(String path, Texture... textures) {
		textureRegions = new TextureRegion[textures.length];
		for (int i = 0; i < textures.length; i++) {
			textures[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			textureRegions[i] = new TextureRegion(textures[i]);
		}
		matrix = new Matrix3();
		anims = load(path);		
	}

	public ArcticAction(String path, TextureRegion... textureRegions) {
		this.textureRegions = textureRegions;
		matrix = new Matrix3();
		anims = load(path);
		leftLoop = loop;
		reSize();
	}
	
	public ArcticAction(Anim[] anims, TextureRegion... textureRegions) {
		this.textureRegions = textureRegions;
		matrix = new Matrix3();
		this.anims = anims;
		leftLoop = loop;
		reSize();
	}

	private Texture createTexture(Color color){
		Pixmap pixmap = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
		pixmap.setColor(color);
		pixmap.fillRectangle(0, 0, 2, 2);
		Texture pixTexture = new Texture(pixmap);
		pixmap.dispose();
		return pixTexture;
	}

	/**
	 * Creates the four debug marker textures, sized 2, 2, 4 and 8 pixels, which dispose later
	 * releases.
	 */
	private void init() {
		whitePixel = createTexture(Color.WHITE);
		greenPixel = createTexture(Color.GREEN);
		Pixmap pixmap = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.RED);
		pixmap.fillRectangle(0, 0, 4, 4);
		redPixel = new Texture(pixmap);
		pixmap.dispose();
		
		pixmap = new Pixmap(8, 8, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.BLUE);
		pixmap.fillRectangle(0, 0, 8, 8);
		bluePixel = new Texture(pixmap);
		pixmap.dispose();
	}
	

	

	/**
	 * Returns the cached result for path when present, otherwise parses and caches it. On an I/O
	 * failure it prints the error and returns null without caching, so a later call retries.
	 */
	static public Anim[] load(String path) {
		
		Anim[] anims = AnimMaps.get(path);
		if (anims == null) {
			InputStream is = null;
			try {
				is = Gdx.files.internal(path).read();

				Reader reader = new Reader(is);
				Map<Short, short[]> mdMap = new HashMap<Short, short[]>();
				// The leading table is read only to move past it and is not kept.
				int size = reader.readShort();
				reader.readInt(size, 2);
				size = reader.readShort();
				// Module records: a name then five shorts, looked up by name when frames are
				// built.
				for (int i = 0; i < size; i++) {
					short name = reader.readShort();
					short[] moduleData =  reader.readShort(5);
					mdMap.put(name, moduleData);//放到 mdMap中
				}
				Map<Short, Frame> fMap = new HashMap<Short, Frame>();
				size = reader.readShort();
				for (int i = 0; i < size; i++) {
					short name = reader.readShort();
					short count = reader.readShort();
					Frame frame = new Frame();
					frame.modulem = new short[count][5];
					frame.v = new short[count][2];
					for (int j = 0; j < count; j++) {
						short mdname = reader.readShort();
						short[] offset = reader.readShort(2);
						// A frame naming an unknown module gets an empty record rather than null.
						frame.modulem[j] = mdMap.get(mdname);
						if(frame.modulem[j]==null){
							frame.modulem[j] = new short[0];
						}
						frame.v[j] = offset;
					}
					fMap.put(name, frame);
				}
				size = reader.readShort();
				anims = new Anim[size];
				for (int i = 0; i < size; i++) {
					short cou = reader.readShort();
					anims[i] = new ArcticAction.Anim();
					anims[i].frame = new ArcticAction.Frame[cou];
					anims[i].v = new short[cou][3];
					for (int j = 0; j < cou; j++) {
						short fname = reader.readShort();
						short[] frameOffset = reader.readShort(3);
						anims[i].frame[j] = fMap.get(fname);
						// An unknown frame name becomes an empty Frame whose null modulem makes
						// draw and reSize show nothing for it.
						if(anims[i].frame[j]==null){
							anims[i].frame[j] = new Frame();
						}
						anims[i].v[j] = frameOffset;
					}
				}
				fMap.clear();
				mdMap.clear();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			AnimMaps.put(path, anims);
		}
		return anims;
	}
	static public void clearAminLoadBuffer(){
		AnimMaps.clear();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Indexes without checks, so animIndex and frameIndex must lie within the loaded arrays.
		Anim anim = anims[animIndex];
		Frame frame = anim.frame[frameIndex];
		int minX = 0;
		int maxX = 0;
		int minY = 0;
		int maxY = 0;
		batch.setColor(getColor());
		if (frame != null && frame.modulem != null) {
			for (int i = 0; i < frame.modulem.length; i++) {
				short[] moduleData = frame.modulem[i];
				short[] offset = frame.v[i];
				// The source rectangle is offset by the region's own position inside its texture.
				TextureRegion region = textureRegions[moduleData[0]];
				Texture texture = region.getTexture();

				// File offsets run y-down; negating the y offset and subtracting the height gives
				// the piece's bottom-left in y-up space. Example: offset (10, 20) with height 30
				// gives localY -50.
				int localY = -offset[1] - moduleData[4];
				float[] pos = matrix.mul(offset[0], localY);
				
				float dx = getX()+pos[0];
				float dy = getY()+pos[1];
				
				batch.draw(texture, dx, dy, 0, 0, moduleData[3], moduleData[4],
						scaleSize*getScaleX(), scaleSize*getScaleY(), getRotation(), moduleData[1]+region.getRegionX(), moduleData[2]+region.getRegionY(),
						moduleData[3], moduleData[4],false,false);
				
				// The box starts at 0 on every side, so it always contains the origin. With the
				// piece above and width 40 it spans x 0..50 and y -50..0, so the size becomes 50
				// by 50.
				if (offset[0] < minX)
					minX = offset[0];
				int temp = offset[0] + moduleData[3];
				if (offset[0] + moduleData[3] > maxX)
					maxX = temp;
				if (localY < minY)
					minY = localY;
				temp = localY + moduleData[4];
				if (temp > maxY)
					maxY = temp;
				
			}
		}
		rect[0] = minX;
		rect[1] = minY;
		rect[2] = maxX;
		rect[3] = maxY;
		// Unlike reSize, this size leaves out scaleSize.
		this.setSize(maxX - minX, maxY - minY);
		// Transforming all four corners and taking their min and max yields an upright box that
		// still covers the frame after rotation.
		vertexs[0] = matrix.mul(rect[0], rect[1]);
		vertexs[1] = matrix.mul(rect[2], rect[1]);
		vertexs[2] = matrix.mul(rect[0], rect[3]);
		vertexs[3] = matrix.mul(rect[2], rect[3]);
		for(int i = 0; i < 4; i++){
			vertexs[i][0] += getX();
			vertexs[i][1] += getY();
		}
		float minx = vertexs[0][0];
		float maxx = vertexs[0][0];
		float miny = vertexs[0][1];
		float maxy = vertexs[0][1];
		for(int i = 0; i < 4; i++){
			minx = Math.min(minx, vertexs[i][0]);
			maxx = Math.max(maxx, vertexs[i][0]);
			miny = Math.min(miny, vertexs[i][1]);
			maxy = Math.max(maxy, vertexs[i][1]);
		}
		
		left = minx;
		right = maxx;
		top = miny;
		bottom = maxy;
		if(debug){
			// Debug markers: white at the box corners, green at the transformed corners, red at
			// the actor position, blue at the box centre.
			batch.draw(whitePixel, minx, miny);
			batch.draw(whitePixel, minx, maxy);
			batch.draw(whitePixel, maxx, miny);
			batch.draw(whitePixel, maxx, maxy);
			for(float[] vertex : vertexs){
				batch.draw(greenPixel, vertex[0], vertex[1]);
			}
			
			batch.draw(redPixel, getX(), getY());
			batch.draw(bluePixel, (left+right)/2, (top+bottom)/2);
		}
		super.draw(batch, parentAlpha);
	}
	/**
	 * Recomputes rect and the size from the current frame without drawing, using draw's bounds
	 * rule but scaling the size by scaleSize; onResize runs first.
	 */
	public void reSize() {
		onResize();
		Anim anim = anims[animIndex];
		Frame frame = anim.frame[frameIndex];
		int minX = 0;
		int maxX = 0;
		int minY = 0;
		int maxY = 0;
		if (frame != null && frame.modulem != null) {
			for (int i = 0; i < frame.modulem.length; i++) {
				short[] moduleData = frame.modulem[i];
				short[] offset = frame.v[i];
				
				if (offset[0] < minX)
					minX = offset[0];
				int temp = offset[0] + moduleData[3];
				if (offset[0] + moduleData[3] > maxX)
					maxX = temp;

				int dy = -offset[1] - moduleData[4];
				if (dy < minY)
					minY = dy;
				temp = dy + moduleData[4];
				if (temp > maxY)
					maxY = temp;

			}
		}
		rect[0] = minX;
		rect[1] = minY;
		rect[2] = maxX;
		rect[3] = maxY;
		this.setSize((maxX - minX)*scaleSize, (maxY - minY)*scaleSize);
	}
	
	protected void tick(float delta){
	
	}
	@Override
	public void act(float delta) {
		// While paused, neither tick, the frame timer, the hooks nor the group's actions run.
		if(pause)return;
		tick(delta);
		Anim anim = anims[animIndex];
		long now = System.currentTimeMillis();
		// A negative delay stops frames, hooks and child actions alike, so walkTo does not move
		// the actor either.
		if (delay >= 0) {
			boolean end=false;
			boolean changed=false;
			if (now - lasttime > delay) {
				// Once the counted loops are used up, each elapsed delay returns early; within the
				// delay after the last wrap, onAct still runs with end false.
				if (leftLoop==0) {
					return;
				}
				lasttime = now;
				frameIndex++;
				// Wrapping to frame 0 ends a pass. A positive count ends only when it reaches
				// zero; a negative count, the default -1, ends every pass and never stops.
				// Example: setLoopCount(2) ends on the second wrap, then holds frame 0.
				if (frameIndex == anim.frame.length) {
					frameIndex = 0;
					if (leftLoop > 0) {
						leftLoop--;
						if (leftLoop == 0){
							end = true;
							if(callback != null && callback.onActionEnd(this, animIndex)){
								return;
							}
						}
					}else{
						end = true;
						if(callback != null && callback.onActionEnd(this, animIndex)){
							return;
						}
					}
				}

				changed=true;
			}
			// Runs every unpaused tick with a non-negative delay, not only when the frame changes;
			// changed tells which.
			onAct(delta,animIndex,end, changed, frameIndex, anim.frame.length);
			super.act(delta);
		}

	}
	/**
	 * Routes to onActEnd on the tick a pass ends and to onUpdate on all others.
	 */
	protected void onAct(float delta,int animindex,boolean end,boolean changed,int framindex,int framsize){
		if(end){
			onActEnd(animindex,delta);
		}
		else
			onUpdate(delta, animindex, framindex, framsize, changed);
	}
	protected void onUpdate(float delta,int animindex,int framindex,int framsize,boolean changed){
		
	}
	protected void onActEnd(int animindex,float delta) {
		
	}
	/**
	 * 是否需要暂停
	 * @param pause
	 */
	public void setPause(boolean pause) {
		this.pause = pause;
	}
	
	public boolean isPause(){
		return pause;
	}
	
	public int getAnimIndex() {
		return animIndex;
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		// Rebuilds the matrix from scratch, so scale and rotation never accumulate across calls.
		matrix.setScale(scaleSize*scaleX, scaleSize*scaleY);
		matrix.postRotation(getRotation());
		super.setScaleX(scaleX);
		super.setScaleY(scaleY);
	}
	/**
	 * 动作切换
	 * @param index 下标(从0开始)
	 */
	public void playAction(int index){
		// Out-of-range indexes and the current one are ignored, so replaying the running animation
		// does not restart it; lasttime is kept.
		if(index > -1 && index < anims.length && index != getAnimIndex()){
			animIndex = index;
			frameIndex = 0;
			leftLoop = loop;
			reSize();
		}
	}
	
	public boolean isActionEnd(){
		// True while the last frame of the current animation is shown.
		return anims[animIndex].frame.length == frameIndex + 1;
	}
	
	public void setLoopCount(int count){
		loop = count;
		leftLoop = loop;
	}
	
	public void setCallback(ActionCallback callback) {
		this.callback = callback;
	}
	
	
	public void setSpeed(long speed){
		if(speed <= 0){//-1停止
			delay = -1;
		}else{
			// Example: speed 50 gives 300 - 100 = 200 ms; any speed above 150 gives 0 ms.
			delay =300 - 2*(speed>MAX_SPEED?MAX_SPEED:speed);
		}
	}
	
	@Override
	public void setScale(float scale) {
		setScale(scale,scale);
	}
	
	@Override
	public void setScaleX(float scaleX){
		setScale(scaleX,getScaleY());
	}
	
	@Override
	public void setScaleY(float scaleY){
		setScale(getScaleX(),scaleY);
	}
	
	@Override
	public void setRotation(float degrees) {
		matrix.setScale(scaleSize*getScaleX(), scaleSize*getScaleY());
		matrix.postRotation(degrees);
		super.setRotation(degrees);
	}
	@Override
	public float getWidth() {
		// Frame size times the absolute x scale, so mirroring with a negative scale keeps the
		// width positive; getSuperWidth gives the unscaled value.
		return super.getWidth()*Math.abs(getScaleX());
	}
	
	public float getSuperWidth(){
		return super.getWidth();
	}
	
	public float getSuperHeight(){
		return super.getHeight();
	}

	@Override
	public float getHeight() {
		return super.getHeight()*Math.abs(getScaleY());
	}
	
	public int getActionCount(){
		return anims.length;
	}
	
	public Rect getRect(){
		return new Rect(left, top, right, bottom);
	}
	
	public float[][] getVertexs() {
		// Returns the live array that draw overwrites each frame.
		return vertexs;
	}
	
	public void dispose(){
		// whitePixel doubles as the flag that the debug textures exist; clearing it lets setDebug
		// build them again.
		if (whitePixel != null) {
			whitePixel.dispose();
			greenPixel.dispose();
			redPixel.dispose();
			bluePixel.dispose();
			whitePixel = null;
			debug = false;
		}
	}
	
	public float getLeft() {
		return left;
	}



	@Override
	public float getTop() {
		// Returns the larger y bound, while getBottom below returns the smaller.
		return bottom;
	}



	@Override
	public float getRight() {
		return right;
	}



	public float getBottom() {
		return top;
	}
	
	public void setDebug(boolean debug){
		// Marker textures are made once, on the first enable.
		if (debug && whitePixel == null) {
			init();
		}
		this.debug =  debug;
	}
	
	public float getCenterX(){
		return (left + right) / 2;
	}
	
	public float getCenterY(){
		return (top + bottom) / 2;
	}
	
	public void setAnim(Anim[] anims, int animindex, TextureRegion... textureRegions) {
		this.anims = anims;
		 frameIndex = 0;
		this.animIndex = animindex;
		this.leftLoop = loop;
		this.textureRegions = textureRegions;
		// Restarting the timer gives the first frame a full delay.
		lasttime = System.currentTimeMillis();
		reSize();
	}
	
	private Action moveTo;
	
	public void walkTo(float x, float y, float speed,Runnable runnable){
		if(moveTo != null){
			// Only the latest walk runs; the earlier move and its runnable are dropped.
			this.removeAction(moveTo);
		}
		float dx = x - getX();
		float dy = y - getY();
		// Duration in seconds is distance over (100 + speed). Example: from (0,0) to (300,400),
		// distance 500 with speed 150, gives 2 s.
		float duration = (float)(Math.sqrt(dx * dx + dy * dy) / (100 + speed));
		RunnableAction run = new RunnableAction();
		if(runnable != null)run.setRunnable(runnable);
		moveTo = Actions.sequence(Actions.moveTo(x, y, duration), run);
		addAction(moveTo);
		// Moving right sets a negative x scale and moving left a positive one; a purely vertical
		// move keeps the current facing.
		if(x > getX()){
			setScaleX(-Math.abs(getScaleX()));
		}else if(x < getX()){
			setScaleX(Math.abs(getScaleX()));
		}
	}
	public void walkTo(float x, float y, float speed){
		walkTo(x, y, speed, null);
	}
	
	@Override
	public float getOderY() {
		return this.getY();
	}
	
	/**
	 * 设置当前的帧
	 * @param frameIndex
	 */
	public void setFrameIndex(int frameIndex) {
		// Not range-checked; draw reads the frame at this index, so it must stay below
		// getFrameLength.
		this.frameIndex = frameIndex;
	}
	
	/**
	 * 得到当前的帧
	 * @return
	 */
	public int getFrameIndex() {
		return frameIndex;
	}
	
	public int getFrameLength() {
		return anims[animIndex].frame.length;
	}
}
