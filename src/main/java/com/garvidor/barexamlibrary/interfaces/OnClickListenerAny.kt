package com.garvidor.barexamlibrary.interfaces

/** The quiz module's name for the dictionary module's item callback (same member, joined, not copied). */
interface OnClickListenerAny : ir.welnevo.dictionarymodule.interfaces.OnClickListenerAny
