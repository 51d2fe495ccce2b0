package com.prilatix.jengine;

/**
 * A mutable integer point. Its fields are public, so callers may change x and y directly.
 */
public class MyPoint
{
	public int	x,y;
	public MyPoint()
	{
		x=0;
		y=0;
	}

	public MyPoint(int ix,int iy)
	{
		x=ix;
		y=iy;
	}

	public MyPoint(MyPoint p)
	{
		x=p.x;
		y=p.y;
	}



	public void set(int ix,int iy)
	{
		x=ix;
		y=iy;
	}

	public void set(MyPoint p)
	{
		x=p.x;
		y=p.y;
	}


	
	/**
	* <p>Returns true if
	*	contained by the rectangle</p>
	*	
	 * @param ix - The X-coordinate of the top left rectangle
	 * @param iy - The Y-coordinate of the top left rectangle
	 * @param iWidth - The width of rectangle
	 * @param iHeight - The height of rectangle
	 */
	public boolean collideWith(int ix,int iy,int iWidth,int iHeight)
	{
		// The comparisons are strict, so a point on any edge is outside. For the rectangle
		// (0,0,10,10), x=0 and x=10 both return false.
		if ((x<ix+iWidth)&&(x>ix)&&(y<iy+iHeight)&&(y>iy))
			return(true);
		return(false);
	}

	/**
	* <p>Returns the distance between the point 
	* and the given point.</p>
	* 
	* @param pX - The X value of the point 
	* @param pY - The Y value of the point 
	* @param av - Make distance absolute
	*/
	public int	getDistance(int pX,int pY,boolean av)
	{
		// The result of SquareRoot.sqrt is returned unchanged unless av is set, in which case
		// Math.abs is applied.
		int dist=SquareRoot.sqrt(((x-pX)*(x-pX)+(y-pY)*(y-pY)));
		if (av)
			return(Math.abs(dist));
		return(dist);
	}

	public int	getDistance(MyPoint p,boolean av)
	{
		return(getDistance(p.x,p.y,av));
	}

}
