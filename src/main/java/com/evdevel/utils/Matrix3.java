/*
 * Holds a 3x3 float matrix for 2D transforms, using row vectors: a point (x,y,1) is multiplied on
 * the left of the matrix. The set methods overwrite the matrix. The pre methods multiply a new
 * scale or rotation on the left, so it acts before the existing transform, and the post methods
 * multiply on the right, so it acts after it. setRotation takes radians, while preRotation and
 * postRotation take degrees. mul(x,y) applies the result to a point.
 */
package com.evdevel.utils;

public class Matrix3 {
	private float[][] matrix;

	public Matrix3() {
		// Starts as the identity, so a point is left unchanged until a transform is set.
		matrix = new float[][] { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 } };
	}

	/**
	 * 设置为缩放矩阵
	 * 
	 * @param sx
	 *            x方向的缩放因子
	 * @param sy
	 *            y方向的缩放因子
	 */
	public void setScale(float sx, float sy) {
		// Only the off-diagonal cells are zeroed here, because the three diagonal cells are
		// written just below.
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (i != j) {
					matrix[i][j] = 0;
				}
			}
		}
		matrix[0][0] = sx;
		matrix[1][1] = sy;
		matrix[2][2] = 1;
	}

	/**
	 * 设置为弧度为rotation的旋转矩阵
	 * 
	 * @param rotation
	 *            弧度
	 */
	public void setRotation(float rotation) {

		// The layout [cos sin; -sin cos] with a row vector turns the point counterclockwise; e.g.
		// rotation π/2 maps (1,0) to (0,1).
		matrix[0][0] = (float) (Math.cos(rotation));
		matrix[0][1] = (float) (Math.sin(rotation));
		matrix[0][2] = 0;
		matrix[1][0] = -(float) (Math.sin(rotation));
		matrix[1][1] = (float) (Math.cos(rotation));
		matrix[1][2] = 0;
		matrix[2][0] = 0;
		matrix[2][1] = 0;
		matrix[2][2] = 1;

	}

	/**
	 * 前乘以缩放矩阵
	 * 
	 * @param sx
	 *            x方向的缩放因子
	 * @param sy
	 *            y方向的缩放因子
	 */
	public void preScale(float sx, float sy) {
		float[][] tem = new float[][] { { sx, 0, 0 }, { 0, sy, 0 },
				{ 0, 0, 1 } };
		// S·M with a row vector scales the point first and then applies the existing transform.
		matrix = Matrix3.mul(tem, matrix);

	}

	/**
	 * 后乘以缩放矩阵
	 * 
	 * @param sx
	 *            x方向的缩放因子
	 * @param sy
	 *            y方向的缩放因子
	 */
	public void postScale(float sx, float sy) {
		float[][] tem = new float[][] { { sx, 0, 0 }, { 0, sy, 0 },
				{ 0, 0, 1 } };
		// M·S applies the existing transform first and the scale last.
		matrix = Matrix3.mul(matrix, tem);
	}

	/**
	 * 前乘旋转矩阵
	 * 
	 * @param rotation
	 *            角度，内部转换为弧度
	 */
	public void preRotation(float rotation) {
		// Degrees to radians, e.g. 90 becomes π/2.
		double an = Math.PI * rotation / 180.0;
		float tem[][] = new float[3][3];
		tem[0][0] = (float) (Math.cos(an));
		tem[0][1] = (float) (Math.sin(an));
		tem[0][2] = 0;
		tem[1][0] = -(float) (Math.sin(an));
		tem[1][1] = (float) (Math.cos(an));
		tem[1][2] = 0;
		tem[2][0] = 0;
		tem[2][1] = 0;
		tem[2][2] = 1;
		matrix = Matrix3.mul(tem, matrix);
	}

	/**
	 * 后乘旋转矩阵
	 * 
	 * @param rotation
	 *            角度，内部转换为弧度
	 */
	public void postRotation(float rotation) {
		double an = Math.PI * rotation / 180.0;
		float tem[][] = new float[3][3];
		tem[0][0] = (float) (Math.cos(an));
		tem[0][1] = (float) (Math.sin(an));
		tem[0][2] = 0;
		tem[1][0] = -(float) (Math.sin(an));
		tem[1][1] = (float) (Math.cos(an));
		tem[1][2] = 0;
		tem[2][0] = 0;
		tem[2][1] = 0;
		tem[2][2] = 1;
		matrix = Matrix3.mul(matrix, tem);

	}

	/**
	 * 将矩阵值复制到tem中
	 * 
	 */
	public void getMatrix3(float[][] tem) {
		// tem must be at least 3x3; the values are copied, so later changes to tem do not reach
		// this matrix.
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				tem[i][j] = matrix[i][j];
			}
		}
	}

	/**
	 * 左右矩阵相乘
	 * 
	 * @param leftMatrix3
	 *            左矩阵
	 * @param rightMatrix3
	 *            右矩阵
	 * @return 返回的相乘后的矩阵
	 * @throws NullPointerException
	 *             左右矩阵不能为空
	 */
	public static float[][] mul(float[][] leftMatrix3, float[][] rightMatrix3) {

		float[][] tem = new float[3][3];
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				// Row-by-column product written into a fresh array, so the pre and post methods
				// can pass the current matrix as an operand without overwriting it mid-product.
				tem[i][j] = leftMatrix3[i][0] * rightMatrix3[0][j]
						+ leftMatrix3[i][1] * rightMatrix3[1][j]
						+ leftMatrix3[i][2] * rightMatrix3[2][j];
			}
		}
		return tem;
	}
	//一个xy向量通过该矩阵求出变换后的xy
	public float[] mul(float x ,float y) {

		float[][] tem = new float[1][3];
		float[][] xy=new float[][]{{x,y,1}};
		for (int i = 0; i < xy.length; i++) {
			for (int j = 0; j < 3; j++) {
				// For matrices built by this class, the third column stays (0,0,1), so the
				// returned third component is 1; e.g. after setScale(2,3), mul(1,1) returns
				// {2,3,1}.
				tem[i][j] = xy[i][0] * matrix[0][j]
						+ xy[i][1] * matrix[1][j]
						+ xy[i][2] * matrix[2][j];
			}
		}
		return tem[0];
	}

}
