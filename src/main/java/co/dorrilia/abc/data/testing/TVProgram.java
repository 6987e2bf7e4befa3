/*
 * Immutable value holder carrying a program title set at construction.
 */
package co.dorrilia.abc.data.testing;

public class TVProgram {

	private String title;

	public TVProgram(String title) {
		super();
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
	
	
}
