#!/usr/bin/env python3
"""Replacement of Datacake's pl_full.py (outside code, not in the project), run by LoraProvisioner:
pl_full.py <authorization> <productId>: sets the product's payload decoder (full) and prints the reply."""

import decoder

decoder.upload("full", True, False)
