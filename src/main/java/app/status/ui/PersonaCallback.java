/*
 * Receives the boolean answer of the campaign ad check started in HomeFragment, which it holds as
 * owner.
 */
package app.status.ui;

import ly.persona.sdk.data.BoolCallback;

class PersonaCallback implements BoolCallback
{
	final HomeFragment owner;

	PersonaCallback(HomeFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResult(boolean result)
	{

	}
}
