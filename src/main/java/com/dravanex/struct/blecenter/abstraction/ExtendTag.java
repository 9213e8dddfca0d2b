package com.dravanex.struct.blecenter.abstraction;

import com.dravanex.struct.blecenter.constant.ModuleTag;

/**
 * Anything that logs under a module tag.
 */
public interface ExtendTag {
    ModuleTag getModuleTag();
}
