#!/usr/bin/env python3
"""Replacement of Datacake's pl_red.py (outside code, not in the project), run by LoraProvisioner:
pl_red.py <authorization> <productId>: sets the product's payload decoder (reduced) and prints the reply."""

import decoder

decoder.upload("reduced", False, False)
