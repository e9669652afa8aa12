/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

/**
 * Position, size, scale about a scale centre (the middle unless set), rotation, visibility, tag,
 * user data and a parent. An update runs the update handlers, then the entity modifiers, then the
 * children, each over a copy of its list, so that a callback may change any of them.
 */
public class Entity implements IEntity {
	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;
	private float mRotation;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mScaleCenterX;
	private float mScaleCenterY;
	private boolean mScaleCenterSet;
	private boolean mVisible = true;
	private int mTag;
	private Object mUserData;
	private Entity mParent;
	private final List<Entity> mChildren = new ArrayList<Entity>();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final List<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getWidthScaled() {
		return this.mWidth * this.mScaleX;
	}

	public float getHeightScaled() {
		return this.mHeight * this.mScaleY;
	}

	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	@Override
	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
		this.mScaleCenterSet = true;
	}

	/** The left edge of the scaled bounds. */
	public float getXScaled() {
		return this.mX + (this.mScaleCenterSet ? this.mScaleCenterX : this.mWidth * 0.5f) * (1 - this.mScaleX);
	}

	/** The top edge of the scaled bounds. */
	public float getYScaled() {
		return this.mY + (this.mScaleCenterSet ? this.mScaleCenterY : this.mHeight * 0.5f) * (1 - this.mScaleY);
	}

	public boolean contains(final float pX, final float pY) {
		return pX >= this.getXScaled() && pX <= this.getXScaled() + this.getWidthScaled()
				&& pY >= this.getYScaled() && pY <= this.getYScaled() + this.getHeightScaled();
	}

	/** Whether the scaled bounding boxes of the two entities overlap. */
	public boolean collidesWith(final Entity pOther) {
		return this.getXScaled() < pOther.getXScaled() + pOther.getWidthScaled()
				&& pOther.getXScaled() < this.getXScaled() + this.getWidthScaled()
				&& this.getYScaled() < pOther.getYScaled() + pOther.getHeightScaled()
				&& pOther.getYScaled() < this.getYScaled() + this.getHeightScaled();
	}

	/** Nothing is drawn here: alpha is accepted and ignored. */
	@Override
	public void setAlpha(final float pAlpha) {
	}

	/** Nothing is drawn here: blending is accepted and ignored. */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public int getTag() {
		return this.mTag;
	}

	public void setTag(final int pTag) {
		this.mTag = pTag;
	}

	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public Entity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public void attachChild(final Entity pEntity) {
		if(pEntity.mParent != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		this.mChildren.add(pEntity);
		pEntity.mParent = this;
	}

	public boolean detachChild(final Entity pEntity) {
		if(this.mChildren.remove(pEntity)) {
			pEntity.mParent = null;
			return true;
		}
		return false;
	}

	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public void onUpdate(final float pSecondsElapsed) {
		for(final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for(final IEntityModifier entityModifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
			entityModifier.onUpdate(pSecondsElapsed, this);
			if(entityModifier.isFinished()) {
				this.mEntityModifiers.remove(entityModifier);
			}
		}
		this.onManagedUpdate(pSecondsElapsed);
		for(final Entity child : new ArrayList<Entity>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** What a subclass does of its own on each update, after the modifiers and before the children. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
	}
}
