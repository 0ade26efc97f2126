package com.galrifen.entity;

/**
 * An advert entry; QianggouActivity declares a list of these and never fills it.
 */
public class ADInfo {
}
