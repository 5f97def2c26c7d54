package com.obrirel.common.shared;

/**
 * States of a permission request.
 */
public enum PermissionState
{
    /**
     * Not yet requested or resolved.
     */
    NONE,
    /**
     * Permission is being requested
     */
    WAITING,
    /**
     * Permission is granted
     */
    GRANTED,
    /**
     * Permission is denied.
     */
    DENIED;
}
