package com.galnoto.astrologytools.clickastro;

/** ModeA: the trial, full access; ModeB: within today's online quota; ModeZ: limited access. */
public enum AccessMode {
    ModeA, ModeB, ModeZ
}
