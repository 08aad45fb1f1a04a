package com.garvidor.barexamlibrary.interfaces

/** The quiz module's name for the dictionary module's click callback (same member, joined, not copied). */
interface OnClickListener : ir.welnevo.dictionarymodule.interfaces.OnClickListener
