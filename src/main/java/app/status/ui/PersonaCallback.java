package app.status.ui;

import ly.persona.sdk.data.a_2;

class PersonaCallback implements a_2
{
	final HomeFragment owner;

	PersonaCallback(HomeFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void a(boolean result)
	{

	}
}
