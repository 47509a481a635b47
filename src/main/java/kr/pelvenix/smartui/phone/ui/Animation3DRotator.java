/*
 * Rotates a view about its vertical axis with a Camera, blending the angle from start to end and
 * moving it along Z by a depth that rises or falls over the run, while pivoting on a given center
 * point.
 */
package kr.pelvenix.smartui.phone.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * <pre>
 * Animation3DRotator.java
 * Y축 기준 3D 회전 animation
 * </pre>
 */
public class Animation3DRotator extends Animation {

	private final float _FromDegrees;
	private final float _ToDegrees;
	private final float _CenterX;
	private final float _CenterY;
	private final float _DepthZ;
	private final boolean _Reverse;
	private Camera _Camera;


	public Animation3DRotator(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ,
			boolean reverse) {
		_FromDegrees = fromDegrees;
		_ToDegrees = toDegrees;
		_CenterX = centerX;
		_CenterY = centerY;
		_DepthZ = depthZ;
		_Reverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// Created here, so initialize must run before applyTransformation can use it.
		_Camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final float fromDegrees = _FromDegrees;
		// Linear blend, for example 0 to 90 at time 0.5 gives 45 degrees.
		float degrees = fromDegrees + (_ToDegrees - fromDegrees) * interpolatedTime;
		final float centerX = _CenterX;
		final float centerY = _CenterY;
		final Camera camera = _Camera;
		final Matrix matrix = t.getMatrix();

		camera.save();
		// Reverse raises depth from 0 to depthZ; otherwise depth falls from depthZ to 0.
		if (_Reverse) {
			camera.translate(0, 0, _DepthZ * interpolatedTime);
		} else {
			camera.translate(0, 0, _DepthZ * (1.0f - interpolatedTime));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// 중심점 기준으로 회전
		matrix.preTranslate(-centerX, -centerY);
		// Together with preTranslate, this moves the pivot to the origin first and back
		// afterwards.
		matrix.postTranslate(centerX, centerY);
	}
}
