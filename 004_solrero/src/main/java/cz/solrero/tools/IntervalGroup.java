/*
 * Collects integers into ranges of consecutive values. add widens the first range that holds or
 * touches the number, or starts a new one. getIntervals then joins ranges that have come to touch
 * or overlap and returns them in list order, not sorted.
 */
package cz.solrero.tools;

import java.util.ArrayList;

public class IntervalGroup
{
	ArrayList<Interval> intervals = new ArrayList<Interval>();
	boolean alreadyMerged = false; 
	
	public void clear()
	{ intervals.clear(); alreadyMerged = false; }
	
	public boolean isEmpty()
	{ return intervals.size() == 0; }
	
	/**
	 * Only the first range that accepts n grows, so two ranges can end up adjacent, such as [5,8]
	 * and [9,10], until getIntervals joins them.
	 */
	public void add(int n)
	{
		for(int i = 0; i < intervals.size(); i++)
		{
			if(intervals.get(i).add(n)) return;
		}
		intervals.add(new Interval(n));
		alreadyMerged = false;
	}
	
	/**
	 * After each merge, j restarts at i+1, so the widened range is compared again with all later
	 * ones. For the values in main, [1,3],[5,8],[9,10],[20] becomes [1,3],[5,10],[20]. The stored
	 * list itself is changed.
	 */
	public Interval[] getIntervals()
	{
		// join touching or overlapping intervals
		for(int i = 0; i < intervals.size()-1; i++)
		{
			for(int j = i+1; j < intervals.size(); j++)
			{
				if(intervals.get(i).merge(intervals.get(j)))
				{
					intervals.remove(j);
					j = i;
				}
			}
		}
		alreadyMerged = true;
		return intervals.toArray(new Interval[intervals.size()]);
	}
	
	public void dump(Interval[] ivs)
	{
		for(int i = 0; ivs != null && i < ivs.length; i++)
		{
			System.out.println(i+".  "+ivs[i]);
		}
	}
	
	public static class Interval
	{
		 public int a,b;
		 
		 public Interval(int a)
		 { this.a = a; this.b = a; }
		 
		 public Interval(int a, int b)
		 { this.a = a; this.b = b; }
		 
		 /**
		  * Accepts n inside the range or one step past either end; in the second case the range
		  * grows by one.
		  */
		 public boolean add(int n)
		 {
			 if(a <= n && n <= b) return true;
			 else if(n == a-1) { a--; return true; }
			 else if(n == b+1) { b++; return true; }
			 return false;
		 }
		 
		 public boolean contains(int n)
		 { return (a <= n && n <= b); }
		 
		 /**
		  * Unlike merge, this joins only overlapping ranges: [1,2] with [3,4] gives null. Neither
		  * range is changed.
		  */
		 public Interval mergeRet(Interval with)
		 {
			 if(with.b < a || with.a > b) return null;
			 else return new Interval(Math.min(a, with.a), Math.max(b, with.b));
		 }
		 
		 /**
		  * Joins overlapping or adjacent ranges, widening this range in place.
		  */
		 public boolean merge(Interval with)
		 {
		 	if(with.b >= a-1 && with.a <= b+1)
			{
				a = Math.min(a, with.a); b = Math.max(b, with.b); return true;
			}
			else return false;
		}
		
		@Override
		public String toString()
		{ return a == b ? "[" + a + "]" : "[" + a + "," + b + "]"; }
	}
	
	public static void main(String[] args)
	{
		IntervalGroup ig = new IntervalGroup();
		ig.add(1);
		ig.add(2);
		ig.add(3);
		ig.add(6);
		ig.add(9);
		ig.add(5);
		ig.add(10);
		ig.add(7);
		ig.add(8);
		ig.add(20);
		ig.dump(ig.getIntervals());
	}
}
